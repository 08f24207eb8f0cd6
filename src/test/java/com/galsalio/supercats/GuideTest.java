/*
 * Robolectric tests of the two guide pages, Activity_Help1 and Activity4, opened from the main
 * menu's guide button. They check the guide's music toggle through Launch.checkMusicToggle, the
 * floating promo images and the links they open, the next button that leads to the second page,
 * and that the promo images stay invisible when Json_controller.showPromoImages is off.
 */
package com.galsalio.supercats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    @Before
    public void setUp() {
        Launch.setUpHost();
    }

    /** The main menu's guide button opens the guide. */
    private static ActivityController<Activity_Help1> openGuide() {
        Activity2 menu = Launch.start().get();
        menu.findViewById(R.id.guide).performClick();
        return Launch.open(Launch.next(menu));
    }

    @Test
    public void guideMusicToggleAndLeavingThePage() {
        ActivityController<Activity_Help1> controller = openGuide();
        Launch.checkMusicToggle(controller, controller.get().guideMusic);
    }

    @Test
    public void guidePromosFloatAndOpenTheirLinksNextOpensTheSecondPage() throws Exception {
        // Pausing the choreographer lets each idleFor call step the animations frame by frame. 40
        // steps of 16 ms cover 640 ms.
        ShadowChoreographer.setPaused(true);
        Activity_Help1 guide = openGuide().get();
        ImageView promo1 = guide.findViewById(R.id.image_view);
        ImageView promo2 = guide.findViewById(R.id.image_view2);
        float rise = 0f;
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Keeps the lowest translationY seen on either image, so an upward drift of more than
            // 10 px on either one passes.
            rise = Math.min(rise, Math.min(promo1.getTranslationY(), promo2.getTranslationY()));
        }
        assertTrue(rise < -10f);

        // On this page image_view opens link 1 and image_view2 opens link 2, while on the main
        // menu the same IDs open links 3 and 4.
        Launch.checkPromo(guide, promo1, Json_controller.promoLink1);
        Launch.checkPromo(guide, promo2, Json_controller.promoLink2);

        guide.findViewById(R.id.next_guide).performClick();
        assertTrue(Launch.open(Launch.next(guide)).get() instanceof Activity4);
    }

    @Test
    public void secondGuidePageShowsPromoOneThatOpensLinkOne() throws Exception {
        Activity_Help1 guide = openGuide().get();
        guide.findViewById(R.id.next_guide).performClick();
        Activity4 page = (Activity4) Launch.open(Launch.next(guide)).get();
        ImageView promo = page.findViewById(R.id.image_view);
        assertEquals(View.VISIBLE, promo.getVisibility());
        // The second page's single image opens link 1, like the first image of the guide.
        Launch.checkPromo(page, promo, Json_controller.promoLink1);
    }

    @Test
    public void promoImagesAreInvisibleWhenShowPromoImagesIsOff() {
        // Set after the Application has loaded config.json, so it holds only for this test.
        Json_controller.showPromoImages = false;
        Activity2 menu = Launch.start().get();
        // INVISIBLE rather than GONE, so the images keep their place in the layout.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.image_view).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.image_view2).getVisibility());
        menu.findViewById(R.id.guide).performClick();
        Activity_Help1 guide = (Activity_Help1) Launch.open(Launch.next(menu)).get();
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.image_view).getVisibility());
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.image_view2).getVisibility());
        guide.findViewById(R.id.next_guide).performClick();
        Activity4 page = (Activity4) Launch.open(Launch.next(guide)).get();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.image_view).getVisibility());
    }
}
