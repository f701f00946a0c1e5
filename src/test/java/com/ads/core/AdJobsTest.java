/*
 * Robolectric tests for the ad library's public calls. They cover banner rotation and teardown,
 * AdCache scoping by context and expiry counting, impression logging, expiry rules per ad kind,
 * and VideoAd's touch blocking and viewability tracking. AdSdk and TaskRunner are process-wide
 * singletons shared by every test. So each banner uses its own space name, rotation is driven by
 * advancing the main looper's clock, and background work is awaited by queuing a marker task
 * behind it.
 */
package com.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Each public call of the ad library, as a caller makes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    /**
     * Expiry 0 has always passed and Long.MAX_VALUE never will, because AdController compares the
     * current time with >=.
     */
    private static final AdUnit EXPIRED = new AdUnit(0);
    private static final AdUnit VALID = new AdUnit(Long.MAX_VALUE);

    private static AdController controller(AdUnit unit) {
        // With null viewability, getStaticImpressions returns null, so attaching a view starts no
        // impression tracking.
        return new AdController(unit, new AdUnitData(Collections.<AdAsset>emptyList(), null));
    }

    private static FrameLayout container() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    /** A banner attached to the container, with two ads handed in for its space. */
    private static BannerAd attached(String space, ViewGroup container) {
        // Each test passes its own space name, so the shared registry's list for that space holds
        // just these two ads, alternating first and second.
        AdSdk.getInstance().adDataRegistry.add(space, AdEnvironment.current(), new AdData(space + " first"), new AdMetadata(0xFF112233));
        AdSdk.getInstance().adDataRegistry.add(space, AdEnvironment.current(), new AdData(space + " second"), new AdMetadata(0xFF445566));
        BannerAd ad = new BannerAd();
        ad.setAdSpaceId(space);
        ad.attachView(container);
        return ad;
    }

    /** An attached banner that shows its first ad and rotates every second. */
    private static BannerAd banner(String space, ViewGroup container) {
        BannerAd ad = attached(space, container);
        // As bannerShowsRotatesPausesAndTearsDown shows, the first call draws the first ad and
        // after the second call each elapsed interval advances the rotation.
        ad.startRotation(1000, false);
        ad.startRotation(1000, false);
        return ad;
    }

    private static String shown(BannerAd ad) {
        // Throws if the ad has no layout yet or if its first child is not a TextView.
        return ((TextView) ad.getAdLayout().getChildAt(0)).getText().toString();
    }

    private static void waitFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * TaskRunner's background executor is single-threaded and runs tasks in order, so once this
     * marker runs, every task queued before it has finished; the await fails the test after five
     * seconds.
     */
    private static void drainBackground() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskRunner.getInstance().runInBackground(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /**
     * Matches by substring among the log items Robolectric captured for the tag.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void adCacheReachesOnlyTheNamedContext() {
        AdCache cache = AdSdk.getInstance().adCache;
        FrameLayout first = container();
        FrameLayout second = container();
        BannerAd a = banner("cacheA", first);
        BannerAd b = banner("cacheB", second);

        // Pausing the first context freezes a through one interval, while b, in another activity,
        // moves on to its second ad.
        cache.pauseAdsForContext(first.getContext());
        waitFor(1000);
        assertEquals("cacheA first", shown(a));
        assertEquals("cacheB second", shown(b));
        cache.resumeAdsForContext(first.getContext());
        waitFor(1000);
        assertEquals("cacheA second", shown(a));

        // Destroying the second context is expected to empty its container and drop b from the
        // cache while a stays cached.
        cache.destroyAdsForContext(second.getContext());
        assertEquals(0, second.getChildCount());
        assertNull(cache.getAdById(b.getId()));
        assertSame(a, cache.getAdById(a.getId()));

        // After pauseAllAds, two full intervals pass with no change to a.
        cache.pauseAllAds();
        waitFor(2000);
        assertEquals("cacheA second", shown(a));
    }

    @Test
    public void adCacheCountsExpiredVideoAdsOnly() {
        AdCache cache = AdSdk.getInstance().adCache;
        cache.countExpiredAds();
        // The baseline is parsed from the last word of the first AdCache log line, so the check
        // holds whatever the shared cache already contains.
        String before = ShadowLog.getLogsForTag("AdCache").get(0).msg;
        int count = Integer.parseInt(before.substring(before.lastIndexOf(' ') + 1));

        VideoAd video = new VideoAd();
        video.setAdController(controller(EXPIRED));
        video.attachView(container());
        BannerAd banner = banner("expiredBanner", container());
        // Although the banner is expired and in DISPLAY state, the count is expected to rise by
        // one, for the expired video alone.
        banner.state = BannerAd.BannerAdState.DISPLAY;
        banner.setAdController(controller(EXPIRED));
        cache.countExpiredAds();
        assertEquals("Number of expired ads: " + (count + 1), ShadowLog.getLogsForTag("AdCache").get(1).msg);
    }

    @Test
    public void bannerShowsRotatesPausesAndTearsDown() {
        FrameLayout container = container();
        BannerAd ad = attached("banner", container);
        ad.startRotation(500, false);
        // The renderer's layout is the container's first child, and the content view sits inside
        // it.
        RelativeLayout layout = (RelativeLayout) container.getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof AdContentView);
        assertEquals("banner first", shown(ad));
        assertEquals(0xFF112233, ((ColorDrawable) container.getBackground()).getColor());

        ad.startRotation(500, false);
        waitFor(500);
        assertEquals("banner second", shown(ad));
        // While paused, 1000 ms (two intervals) leave the second ad showing; after resume, one
        // more 500 ms interval wraps back to the first of the two ads.
        ad.pause();
        waitFor(1000);
        assertEquals("banner second", shown(ad));
        ad.resume();
        waitFor(500);
        assertEquals("banner first", shown(ad));

        // Destroy is expected to remove the layout and reset the container background to colour 0.
        ad.destroy();
        assertEquals(0, container.getChildCount());
        assertEquals(0, ((ColorDrawable) container.getBackground()).getColor());
    }

    @Test
    public void interstitialLogsStaticImpressionByType() {
        InterstitialAd ad = new InterstitialAd();
        ad.setAdSpaceId("interstitial");
        // Type 0 goes to ImpressionReporter, which logs the ad id. Type 2 is expected to log
        // EV_STATIC_VIEWED_3P, with the getImpressionParams map, under BaseAd's tag.
        ad.logStaticImpression(0);
        assertTrue(logged("ImpressionReporter", "ad " + ad.getId()));
        ad.logStaticImpression(2);
        assertTrue(logged("BaseAd", "EV_STATIC_VIEWED_3P"));
        assertTrue(logged("BaseAd", "type=2"));
    }

    @Test
    public void expiryDependsOnStateAndController() {
        BannerAd banner = new BannerAd();
        banner.setAdController(controller(EXPIRED));
        // A banner with an expired controller counts as expired only in DISPLAY state, and an
        // interstitial is expected not to count at all. Native and video ads follow their
        // controller, and having no controller means not expired.
        assertFalse(banner.isExpired());
        banner.state = BannerAd.BannerAdState.DISPLAY;
        assertTrue(banner.isExpired());
        InterstitialAd interstitial = new InterstitialAd();
        interstitial.setAdController(controller(EXPIRED));
        assertFalse(interstitial.isExpired());

        NativeAd nativeAd = new NativeAd();
        assertFalse(nativeAd.isLoaded());
        assertFalse(nativeAd.isExpired());
        nativeAd.setAdController(controller(VALID));
        assertTrue(nativeAd.isLoaded());
        assertFalse(nativeAd.isExpired());
        nativeAd.setAdController(controller(EXPIRED));
        assertTrue(nativeAd.isExpired());
        VideoAd video = new VideoAd();
        video.setAdController(controller(EXPIRED));
        assertTrue(video.isExpired());
    }

    @Test
    public void videoAdTakesTouchesUntilDestroyed() {
        FrameLayout container = container();
        FrameLayout nested = new FrameLayout(container.getContext());
        Button button = new Button(container.getContext());
        nested.addView(button);
        container.addView(nested);
        VideoAd ad = new VideoAd();
        ad.attachView(container);
        // Attaching is expected to make the nested views neither clickable nor focusable, and to
        // make the container consume touches until destroy.
        assertFalse(button.isClickable());
        assertFalse(button.isFocusable());
        assertFalse(nested.isClickable());

        long t = SystemClock.uptimeMillis();
        assertTrue(container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        ad.destroy();
        assertFalse(container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }

    @Test
    public void videoAdWithVideoSkipsBaseImpressionAndTracksUntilCleared() throws Exception {
        Impression impression = new Impression();
        AdUnitData data = new AdUnitData(Arrays.asList(new AdAsset("title"), new AdAsset("videoUrl")),
                new Viewability(new StaticViewability(Collections.singletonList(impression))));
        VideoAd ad = new VideoAd();
        ad.setAdController(new AdController(VALID, data));
        // With "videoUrl" among the unit's assets, the ad is expected to report that it is ready
        // with video.
        assertTrue(ad.isReadyWithVideo());

        FrameLayout container = container();
        ad.attachView(container);
        // Waits for the background task from attachView, which sets trackedView and starts
        // tracking.
        drainBackground();
        // No ImpressionReporter line for this id means this VideoAd's attach does not make
        // BaseAd's type-0 report.
        assertFalse(logged("ImpressionReporter", "ad " + ad.getId()));
        assertSame(container, impression.trackedView);
        assertTrue(ad.getViewability().isTracking(container));

        // Clearing is expected to untrack on the background thread, hence the second drain.
        ad.clearImpressionTracking();
        drainBackground();
        assertFalse(ad.getViewability().isTracking(container));

        ad.markInstream();
        assertEquals(PlaybackState.Mode.INSTREAM, ad.playbackState.mode);
    }
}
