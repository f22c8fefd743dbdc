/*
 * When run, plays dt_final_movie_music_sfx through the owner's audio, passing false to playMusic.
 */
package app.intro;

class PlayFinalMusic implements Runnable {
	final TimeTravelScene owner;

	PlayFinalMusic(TimeTravelScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.game.audio.playMusic("dt_final_movie_music_sfx", false);
	}
}
