/*
 * Plays the game's music, voice clips and sound effects, checking the profile's music and sound
 * toggles and loading clips from the game's assets. The constructor registers with the EventBus
 * and builds a playlist whose starting index depends on the special event and the player level.
 * onEvent then starts the playlist, reacts to the toggles and plays block-destruction sounds. The
 * current track is tracked by name in currentMusicName so pause, resume and stop can find it
 * again, and at most one voice clip is held in currentVox. Effect sounds either play directly
 * (playSoundAt) or are wrapped in a world entity (playPositionalSound).
 */
package app.tutorial;

import app.game.GameScreen;
import app.game.core.components.ProgressComponent;
import app.core.EventBus;
import app.core.EventListener;
import app.core.GameMode;
import app.screen.effects.LocationScreen.LocationType;
import app.social.ChristmasEvent;
import app.prediction.BlockController;
import app.screen.effects.LocationScreen;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.ashley.core.Entity;

/**
 * Manages a circular buffer of game music tracks and voice playback.
 */
public class AudioManager implements EventListener {
    /**
     * Set by playMusic, playAsteroidMusic and playNextPlaylistTrack, even before the asset lookup.
     * The empty string means no track, and pause, resume and stop then skip music.
     */
    String currentMusicName = "";
    /**
     * Null when no clip is held; playVox replaces it, and stopVox and stopAll set it back to null.
     */
    Music currentVox;

    private final GameScreen game;

    /**
     * Position in playlist of the track playNextPlaylistTrack starts next; it wraps back to 0
     * after the last entry.
     */
    int playlistIndex;

    Array<String> playlist = new Array<>();

    public AudioManager(GameScreen gameScreen) {
        game = gameScreen;
        EventBus.addListener(this);
        playlist.add("dt_game_music");
        playlist.add("dt_game_music_active");
        playlist.add("dt_game_music_nuclear");
        // With the event active there are four entries and index 3 starts on the winter track.
        // Otherwise level 7 or more starts at index 2, and lower levels start at 0.
        if (this.isChristmasEventActive()) {
            playlist.add("dt_game_music_winter");
            playlistIndex = 3;
        } else if (game.profile.getLevel() >= 7) {
            playlistIndex = 2;
        }
    }

    private boolean isChristmasEventActive() {
        // True only when an event is active, that event is a ChristmasEvent, and its step has
        // reached its segment count.
        return EventBus.getGame().specialEvents.hasActiveEvent() && EventBus.getGame().specialEvents.getCurrent() instanceof ChristmasEvent && EventBus.getGame().specialEvents.getCurrent().getStep() >= EventBus.getGame().specialEvents.getCurrent().getSegmentCount();
    }

    /**
     * Returns null when music is off or the asset is missing. In the second case currentMusicName
     * still holds the new name, but later lookups of it return null and are skipped.
     */
    public Music playMusic(String musicName, boolean loop) {
        if (game.profile.isMusicEnabled()) {
            currentMusicName = musicName;
            Music currentMusic = game.assets.getMusic(currentMusicName);
            if (currentMusic == null) {
                return null;
            }
            currentMusic.setLooping(loop);
            currentMusic.play();
            return currentMusic;
        }
        return null;
    }

    public long playSound(String soundName) {
        // A speed of 0 makes the pitch range [1 - 0, 1 + 0], so the sound plays at normal pitch.
        return this.playSoundAt(soundName, 0.0f, false);
    }

    /** Same as playSound, under the name most callers use. */
    public long play(String soundName) {
        return playSound(soundName);
    }

    /** Same as playSoundVolume, under the name most callers use. */
    public long play(String soundName, float volume) {
        return playSoundVolume(soundName, volume);
    }

    /** Same as playSoundPanned, under the name most callers use. */
    public long play(String soundName, float volume, float pan) {
        return playSoundPanned(soundName, volume, pan);
    }

    /** Same as playSoundVolume, under the name the bosses and bots use. */
    public long playSound(String soundName, float volume) {
        return playSoundVolume(soundName, volume);
    }

    /** Same as playSoundPanned, under the name the spell effects use. */
    public long playSound(String soundName, float volume, float pan) {
        return playSoundPanned(soundName, volume, pan);
    }

    public Music playVox(String voxName) {
        // The old clip is stopped first, so its STOPPED event is fired before the STARTED event of
        // the new one.
        if (currentVox != null) {
            stopVox();
        }
        EventBus.dispatch("VOX_PLAYBACK_STARTED", voxName);
        currentVox = game.assets.getVox(voxName);
        // With sound off the clip still plays, but at volume 0, so SOUND_TOGGLED can turn it up
        // later without restarting it.
        float volume = game.profile.isSoundEnabled() ? 1.0f : 0.0f;
        currentVox.setVolume(volume);
        currentVox.play();
        currentVox.setOnCompletionListener(new VoxStoppedListener(this));
        return currentVox;
    }

    /**
     * Stops the named track only; currentMusicName is left as it is.
     */
    public void stopMusic(String musicName) {
        if (game.assets.getMusic(musicName) == null) {
            return;
        }
        game.assets.getMusic(musicName).stop();
    }

    public void resumeMusic() {
        // Music resumes only when music is on and a named track exists. The voice clip resumes
        // separately, only when sound is on.
        if (game.profile.isMusicEnabled() && currentMusicName != null && game.assets.getMusic(currentMusicName) != null && !currentMusicName.equals("")) {
            game.assets.getMusic(currentMusicName).play();
        }
        if (game.profile.isSoundEnabled() && currentVox != null) {
            currentVox.play();
        }
    }

    /**
     * Like playMusic with a fixed looping asteroid track, which becomes the current track.
     */
    public Music playAsteroidMusic() {
        if (game.profile.isMusicEnabled()) {
            currentMusicName = "dt_game_music_asteroid";
            Music currentMusic = game.assets.getMusic(currentMusicName);
            if (currentMusic == null) {
                return null;
            }
            currentMusic.setLooping(true);
            currentMusic.play();
            return currentMusic;
        }
        return null;
    }

    /**
     * The transition plays once and is not stored in currentMusicName, so stopCurrentMusic,
     * pauseMusic and resumeMusic do not reach it.
     */
    public Music playAsteroidTripMusic() {
        if (game.profile.isMusicEnabled()) {
            Music currentMusic = game.assets.getMusic("asteroid_trip_transition");
            if (currentMusic == null) {
                return null;
            }
            currentMusic.setLooping(false);
            currentMusic.play();
            return currentMusic;
        }
        return null;
    }

    public void playNextPlaylistTrack() {
        if (!game.profile.isMusicEnabled()) {
            return;
        }
        // Reads the track first and then advances. With four entries and index 3, the winter track
        // plays and the index goes to 4, which is greater than 3, so it resets to 0.
        String nextSong = playlist.get(playlistIndex);
        playlistIndex += 1;
        if (playlistIndex > playlist.size - 1) {
            playlistIndex = 0;
        }
        // Tracks play without looping; the completion listener is attached only when the track was
        // found.
        Music track = playMusic(nextSong, false);
        if (track != null) {
            track.setOnCompletionListener(new VoxFinishedListener(this));
        }
    }

    public void stopCurrentMusic() {
        stopMusic(currentMusicName);
    }

    public void stopVox() {
        if (currentVox != null) {
            // STOPPED is fired only when a clip was held, so calling this twice fires it once.
            currentVox.stop();
            EventBus.fire("VOX_PLAYBACK_STOPPED");
            currentVox = null;
        }
    }

    public void updateSoundInstance(String soundName, long id) {
        // Removal in EffectSystem is keyed by both the sound name and its id; unknown names return
        // early.
        if (getSound(soundName) == null) {
            return;
        }
        game.world.getSystem(EffectSystem.class).removeEffect(soundName, id);
    }

    public void pauseMusic() {
        // Uses the same conditions as resumeMusic, so a track paused while music is on is later
        // resumed by it.
        if (game.profile.isMusicEnabled() && currentMusicName != null && game.assets.getMusic(currentMusicName) != null && !currentMusicName.equals("")) {
            game.assets.getMusic(currentMusicName).pause();
        }
        if (game.profile.isSoundEnabled() && currentVox != null) {
            currentVox.pause();
        }
    }

    @Override
    public String[] getEvents() {
        // The names onEvent compares against.
        return new String[]{"BLOCK_HIT", "MULTIPLAYER_BLOCK_HIT", "GAME_STARTED", "ZONE_CLEARED", "BLOCK_DESTROYED", "ASTEROID_BLOCK_DESTROYED", "LOCATION_BLOCK_DESTROYED", "MUSIC_TOGGLED", "SOUND_TOGGLED", "QUEST_COMPLETE"};
    }

    public long playSoundVolume(String soundName, float volume) {
        // Volume is passed to playPositionalSound with pan 0, giving normal pitch.
        return this.playPositionalSound(soundName, volume, 0.0f, false);
    }

    public long playSoundPanned(String soundName, float volume, float pan) {
        return this.playPositionalSound(soundName, volume, pan, false);
    }

    public Entity getEffectById(long soundId) {
        return game.world.getSystem(EffectSystem.class).findEntityById(soundId);
    }

    public long playPositionalSound(String soundName, float volume, float pan, boolean loop) {
        // Returns 0 when sound is off or the sound is missing; otherwise it returns the played id,
        // which getEffectById can look up through EffectSystem.
        if (game.profile.isSoundEnabled() && getSound(soundName) != null) {
            Entity soundEntity = game.world.createEntity();
            ProgressComponent comp = game.world.createComponent(ProgressComponent.class);
            comp.sound = getSound(soundName);
            comp.effect = comp.sound;
            comp.soundName = soundName;
            // The pan argument sets a random pitch range [1 - pan/2, 1 + pan]. For example, pan
            // 0.4 gives a pitch between 0.8 and 1.4.
            float speed = MathUtils.random(1.0f - pan / 2.0f, pan / 1.0f + 1.0f);
            if (loop) {
                // The sound itself starts at volume 1 and centre pan; the requested volume is only
                // stored in comp.volume.
                comp.soundId = comp.sound.loop(1.0f, speed, 0.0f);
            } else {
                comp.soundId = comp.sound.play(1.0f, speed, 0.0f);
            }
            comp.volume = volume;
            comp.speed = 1.0f;
            comp.range = 10.0f;
            comp.looping = loop;
            soundEntity.add(comp);
            game.world.addEntity(soundEntity);
            return comp.soundId;
        }
        return 0L;
    }

    public void stopAll() {
        // Unlike pauseMusic, this ignores the toggles, and unlike stopVox it fires no STOPPED
        // event; currentMusicName is kept.
        if (currentMusicName != null && game.assets.getMusic(currentMusicName) != null && !currentMusicName.equals("")) {
            game.assets.getMusic(currentMusicName).stop();
        }
        if (currentVox != null) {
            currentVox.stop();
        }
        currentVox = null;
    }

    public long playSoundAt(String soundName, float speed, boolean loop) {
        // Returns -1 when sound is off, 0 when the sound is missing, and otherwise the play or
        // loop id.
        if (!game.profile.isSoundEnabled()) {
            return -1L;
        }
        Sound sound = getSound(soundName);
        if (sound == null) {
            return 0L;
        }
        // Pitch range is [1 - speed/2, 1 + speed]. For example, speed 0.2 gives a pitch between
        // 0.9 and 1.2.
        float pitch = MathUtils.random(1.0f - speed / 2.0f, speed / 1.0f + 1.0f);
        if (loop) {
            return sound.loop(1.0f, pitch, 0.0f);
        }
        return sound.play(1.0f, pitch, 0.0f);
    }

    public void stopSoundInstance(String soundName, long soundId) {
        // Stops just the one instance with this id; other instances of the same sound keep
        // playing.
        if (game.assets.getSound(soundName) == null) {
            return;
        }
        game.assets.getSound(soundName).stop(soundId);
    }

    public Sound getSound(String soundName) {
        return game.assets.getSound(soundName);
    }

    @Override
    public void onEvent(String eventType, Object payload) {
        // GAME_STARTED starts the playlist. ZONE_CLEARED and the two hit events do nothing. The
        // three destroyed events fall to the final else branch.
        if (eventType.equals("GAME_STARTED")) {
            this.playNextPlaylistTrack();
        } else if (eventType.equals("ZONE_CLEARED") || eventType.equals("BLOCK_HIT") || eventType.equals("MULTIPLAYER_BLOCK_HIT")) {
        } else if (!eventType.equals("BLOCK_DESTROYED") && !eventType.equals("ASTEROID_BLOCK_DESTROYED") && !eventType.equals("LOCATION_BLOCK_DESTROYED")) {
            if (eventType.equals("MUSIC_TOGGLED")) {
                if (game.profile.isMusicEnabled()) {
                    // In an asteroid location the looping asteroid track plays instead of the
                    // playlist.
                    if (EventBus.getGame().getPlayScreen().getLocation() == LocationType.ASTEROID) {
                        this.playAsteroidMusic();
                    } else {
                        this.playNextPlaylistTrack();
                    }
                } else if (!currentMusicName.equals("")) {
                    this.stopMusic(currentMusicName);
                }
            } else if (eventType.equals("SOUND_TOGGLED")) {
                if (game.profile.isSoundEnabled()) {
                    // Turning sound on raises only the voice clip's volume; effect sounds already
                    // stopped stay stopped.
                    if (currentVox != null) {
                        currentVox.setVolume(1.0f);
                    }
                } else {
                    if (currentVox != null) {
                        currentVox.setVolume(0.0f);
                    }
                    // Turning sound off mutes the voice clip but keeps it playing, and stops every
                    // effect held by EffectSystem.
                    game.world.getSystem(EffectSystem.class).stopAll();
                }
            } else if (eventType.equals("QUEST_COMPLETE")) {
                // The anvil sound plays only while the profile has running timers.
                if (game.profile.getTimers().hasActiveTimers()) {
                    this.playSound("anvil");
                }
            }
        } else {
            // The pickaxe sound uses the current location's volume and pan 0.4, so its pitch falls
            // between 0.8 and 1.4.
            BlockController loc = game.getPlayScreen().getCurrentLocation();
            this.playSoundPanned("Pickaxe1", loc.getSoundVolume(), 0.4f);
        }
    }

    @Override
    public GameMode[] getModes() {
        return null;
    }

    /** Same as pauseMusic, under the name the time travel uses for the ambient music. */
    public void pause() {
        pauseMusic();
    }

    /** Same as resumeMusic, under the name the time travel uses for the ambient music. */
    public void resume() {
        resumeMusic();
    }

    /** Same as stopCurrentMusic: the scripted scenes stop the level's music (LevelLayer.getEffect). */
    public void stop() {
        stopCurrentMusic();
    }

    /** The asteroid travel movie starts: its music plays (playAsteroidTripMusic). */
    public void onTravelStart() {
        playAsteroidTripMusic();
    }
}
