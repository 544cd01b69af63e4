/*
 * Applies a fixed scale rate of 0.3 to every view in the layout map.
 */
package zalrolin.convert.pdf.to.epub.converter.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_zrvhxxp118 {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        final double scaleRate = 0.3;
        // The rate is set first, since scaleAll uses it for all the views.
        LayoutBuilder.setScaleRate(scaleRate);
        LayoutBuilder.scaleAll(views);
    }
}
