/*
 * A Robolectric walk-through of the banner lifecycle that prints what is shown at each step and
 * asserts nothing. Two ads are registered for one space, and a banner attached to the activity's
 * container rotates every 30 seconds. Advancing the main looper's clock shows that pausing through
 * AdCache holds the current ad and resuming lets rotation continue. It then destroys the
 * activity's ads and prints whether the container still has views and whether the cache still
 * knows the banner.
 */
package com.ads.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A caller of the ad library: an activity with a container shows a rotating banner, pauses and
 * resumes it through AdCache, and destroys it. Run: mvn -B test -Dtest=AdExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdExample {

    private FrameLayout container;

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);

        // The ad server is not rebuilt: the caller hands in the ads that the space shows.
        AdDataRegistry registry = AdSdk.getInstance().adDataRegistry;
        registry.add("home_banner", AdEnvironment.current(), new AdData("Fast chargers, 20% off"), new AdMetadata(0xFF2A8FE8));
        registry.add("home_banner", AdEnvironment.current(), new AdData("New cables in store"), new AdMetadata(0xFF57B16E));

        BannerAd banner = new BannerAd();
        banner.setAdSpaceId("home_banner");
        banner.attachView(container);
        // The first call has already drawn the first ad for the print above; after this second
        // call the next ad is expected once 30 s pass, matching the two-call helper in AdJobsTest.
        banner.startRotation(30_000, false);
        print("shown", banner);
        banner.startRotation(30_000, false);
        wait(30);
        print("after 30 s", banner);

        AdCache cache = AdSdk.getInstance().adCache;
        cache.pauseAdsForContext(activity);
        wait(60);
        print("paused, 60 s later", banner);
        cache.resumeAdsForContext(activity);
        wait(30);
        print("resumed, 30 s later", banner);

        cache.destroyAdsForContext(activity);
        System.out.println("destroyed: container holds " + container.getChildCount() + " views; cached: "
                + (cache.getAdById(banner.getId()) != null));
    }

    /**
     * Advances only the main looper's simulated clock, running the posted rotation tasks that fall
     * due; background tasks are not waited for.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void print(String step, BannerAd banner) {
        // Both casts assume the layout's first child is a TextView and the container background a
        // ColorDrawable, and they throw otherwise; the colour prints as eight hex digits, such as
        // #FF2A8FE8.
        TextView content = (TextView) banner.getAdLayout().getChildAt(0);
        System.out.printf("%s: \"%s\" on #%08X%n", step, content.getText(),
                ((android.graphics.drawable.ColorDrawable) container.getBackground()).getColor());
    }
}
