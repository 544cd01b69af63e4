/*
 * Resizes all views in the layout map using a fixed scale rate of 0.3.
 */
package zalrolin.convert.pdf.to.epub.converter.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_girfqst392 {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        final double scaleRate = 0.3;
        // The rate is set before scaleAll, which applies it to each view.
        LayoutBuilder.setScaleRate(scaleRate);
        LayoutBuilder.scaleAll(views);
    }
}
