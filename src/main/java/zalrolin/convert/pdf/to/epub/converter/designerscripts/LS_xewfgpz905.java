/*
 * Scales all layout views at rate 0.3, then centers the view keyed lrfxzm296 across the given
 * width.
 */
package zalrolin.convert.pdf.to.epub.converter.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_xewfgpz905 {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        final double scaleRate = 0.3;
        LayoutBuilder.setScaleRate(scaleRate);
        // Scaling runs before centering so the scaled width is used, e.g. width 720 and view width
        // 200 give left 360 - 100 = 260.
        LayoutBuilder.scaleAll(views);
        // Center the view horizontally in the layout
        views.get("lrfxzm296").vw.setLeft((int) (0.5 * width  - views.get("lrfxzm296").vw.getWidth() / 2));
    }
}
