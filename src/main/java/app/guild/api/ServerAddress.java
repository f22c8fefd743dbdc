package app.guild.api;

import java.io.IOException;

import io.socket.client.IO;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points the hosts the code names (main-server.example, game-server.example,
 * guild-server.example, service-host.example, 203.0.113.10) at a game server on this machine, such as the
 * stand-in in stubs/gameserver. System property {@code game.server} or environment variable
 * {@code GAME_SERVER}, as {@code host:port}: HTTP to any named host and port goes to host:port, the
 * socket.io connection (port 3002) to host:port+1. The code's URL strings stay; they are rewritten as
 * each request leaves. Without the setting the code calls the hosts it names.
 */
public final class ServerAddress {

    static final String[] NAMED_HOSTS = {"main-server.example", "game-server.example", "guild-server.example",
            "service-host.example", "203.0.113.10"};
    static final int SOCKET_PORT = 3002;

    private ServerAddress() {
    }

    public static String setting() {
        String value = System.getProperty("game.server");
        return value != null && !value.isEmpty() ? value : System.getenv("GAME_SERVER");
    }

    /** Adds the redirect to an okhttp client being made, when the setting is given. */
    public static OkHttpClient.Builder apply(OkHttpClient.Builder builder) {
        String value = setting();
        if (value != null && !value.isEmpty()) {
            builder.addInterceptor(new Redirect(value));
        }
        return builder;
    }

    /** Hands socket.io an okhttp client with the redirect (polling and websocket), when the setting is given. */
    public static void applyToSocket() {
        String value = setting();
        if (value == null || value.isEmpty()) {
            return;
        }
        OkHttpClient client = apply(new OkHttpClient.Builder()).build();
        IO.setDefaultOkHttpCallFactory(client);
        IO.setDefaultOkHttpWebSocketFactory(client);
    }

    /** The address a URL the code names is fetched from (for the fetches that don't go through okhttp). */
    public static String rewrite(String url) {
        String value = setting();
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (value == null || value.isEmpty() || parsed == null) {
            return url;
        }
        return new Redirect(value).map(parsed).toString();
    }

    static final class Redirect implements Interceptor {
        final String host;
        final int port;

        Redirect(String value) {
            int colon = value.lastIndexOf(':');
            host = value.substring(0, colon);
            port = Integer.parseInt(value.substring(colon + 1).trim());
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            return chain.proceed(request.newBuilder().url(map(request.url())).build());
        }

        HttpUrl map(HttpUrl url) {
            for (String named : NAMED_HOSTS) {
                if (named.equals(url.host())) {
                    return url.newBuilder().host(host).port(url.port() == SOCKET_PORT ? port + 1 : port).build();
                }
            }
            return url;
        }
    }
}
