package com.nortenix.android_girlywallpapers;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.nortenix.android_girlywallpapers.mvvm.model.ImageRepository;
import com.nortenix.android_girlywallpapers.mvvm.model.WallPaperDatabase;
import com.nortenix.android_girlywallpapers.mvvm.view.activity.MainActivity;
import com.nortenix.android_girlywallpapers.widget.GlideRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server once per JVM (or uses the one given by -Dstub.port) as the app's HTTP
 * proxy, and puts the process back in the state of a fresh start after each test: Robolectric
 * makes a new Application per test, while the app's singletons and Glide (also the GlideRequests
 * that GlideRepository keeps) live on in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;
    /** The controller of the activity that startApp started last, to pause and resume it. */
    protected static ActivityController<MainActivity> appController;

    @Before
    public void useStubServer() throws Exception {
        String port = System.getProperty("stub.port");
        if (port == null && server == null) {
            server = new StubServer(new File("stubs/stubserver/wallpapers.json"),
                    Files.createTempDirectory("uploads").toFile());
            port = String.valueOf(server.start(0));
        }
        if (port != null) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
        }
    }

    @After
    public void resetProcess() throws Exception {
        idle(300);
        Glide.tearDown();
        setStatic(ViewTarget.class, "tagId", null);
        setStatic(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        setStatic(GlideRepository.class, "mGlideRequest", null);
        ImageRepository repository = ImageRepository.getInstance();
        for (int type = 0; type <= 4; type++) {
            repository.getCacheData(type).clear();
        }
        Thread clear = new Thread(new Runnable() {
            @Override
            public void run() {
                WallPaperDatabase.getDatabase(RuntimeEnvironment.getApplication()).imageDao().deleteAll();
            }
        });
        clear.start();
        clear.join();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper for the given time, letting background answers arrive. */
    protected static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle(20);
        }
    }

    /** Starts the app as the launcher does and waits for the Home tab's first page. */
    protected static MainActivity startApp() throws Exception {
        appController = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = appController.get();
        idleUntil("the Home tab's wallpapers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabList(activity, 0).getAdapter().getItemCount() > 1;
            }
        });
        return activity;
    }

    /** The list of a tab page of MainActivity's pager. */
    protected static RecyclerView tabList(MainActivity activity, int page) {
        ViewGroup pager = activity.findViewById(R.id.vp_content);
        return (RecyclerView) pager.getChildAt(page).findViewById(R.id.rv);
    }

    /** Lays a list out at phone size so that its rows exist as views. */
    protected static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
