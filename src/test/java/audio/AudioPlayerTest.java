package audio;

import android.app.Application;

import com.melberix.creativecenter.CreativeTestSupport;
import com.melberix.creativestore.dsbridge.CompletionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The block editor's sounds: each play is its own track, reported done on the main thread; stop silences a path. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    private static CompletionCallback<Object> counter(AtomicInteger done) {
        return new CompletionCallback<Object>() {
            @Override
            public void complete() {
                done.incrementAndGet();
            }

            @Override
            public void complete(Object result) {
            }
        };
    }

    @Test
    public void playsToTheEndAndStopsByPath() throws Exception {
        Application app = CreativeTestSupport.start();
        String song = new File(app.getFilesDir(), "song.mp3").getPath();
        String other = new File(app.getFilesDir(), "other.mp3").getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other), new ShadowMediaPlayer.MediaInfo(300, 0));
        AudioPlayer player = AudioPlayer.getInstance();
        AtomicInteger done = new AtomicInteger();

        player.play(song, counter(done));
        CreativeTestSupport.waitFor(() -> player.isPlaying(song));
        assertEquals(300, player.getDuration(song));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        CreativeTestSupport.waitFor(() -> done.get() == 1);

        // a stopped track no longer reports its end, and only its own path is stopped
        player.play(other, counter(done));
        CreativeTestSupport.waitFor(() -> player.isPlaying(other));
        player.stop(other);
        CreativeTestSupport.waitFor(() -> !player.isPlaying(other));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(100);
        CreativeTestSupport.idle();
        assertEquals(1, done.get());
        assertEquals(0, player.getDuration(song)); // a track that played to its end is released
        assertFalse(player.isPlaying(other));

        // stopping one path still reports the end of another that plays on
        player.play(song, counter(done));
        player.play(other, counter(done));
        CreativeTestSupport.waitFor(() -> player.isPlaying(other));
        player.stop(other);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        CreativeTestSupport.waitFor(() -> done.get() == 2);
    }
}
