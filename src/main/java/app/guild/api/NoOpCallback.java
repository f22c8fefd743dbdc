package app.guild.api;

import java.io.IOException;

class NoOpCallback implements f.g_2 {
    public void a(f.f_2 call, IOException e) {
	}

    public void a(f.f_2 call, f.L response) throws IOException {
	}
}
