/*
 * Scales every view in the given layout map at a fixed scale rate of 0.3.
 */
package zalrolin.convert.pdf.to.epub.converter.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_fbfvaus525 {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        final double scaleRate = 0.3;
        // The rate is set first because scaleAll reads it when resizing the views.
        LayoutBuilder.setScaleRate(scaleRate);
        LayoutBuilder.scaleAll(views);
    }
}
