/*
 * Robolectric tests that walk every nested class of R by reflection and check each generated id
 * against the runtime resource table: its type and entry name must match the class and field, and
 * it must load as its kind. Layouts are all inflated once, and every view id must then be found in
 * at least one of them. The load helper picks its check by the nested class's simple name, so
 * those names must equal resource type names.
 */
package com.seltarix.cgamex.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyIdNamesItsResourceAndLoadsAsItsKind() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                String where = type.getSimpleName() + "." + field.getName();
                assertEquals(where, type.getSimpleName(), resources.getResourceTypeName(id));
                // Dots in entry names become underscores in R field names, so a style entry "A.B"
                // pairs with field A_B.
                assertEquals(where, field.getName(), resources.getResourceEntryName(id).replace('.', '_'));
                load(type.getSimpleName(), id, where);
            }
        }
    }

    @Test
    public void everyViewIdStandsOnAnInflatedView() throws Exception {
        List<View> roots = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            // A null parent still builds the full view tree, which is all findViewById needs.
            View root = LayoutInflater.from(context).inflate(field.getInt(null), null);
            assertNotNull("layout." + field.getName(), root);
            roots.add(root);
        }
        for (Field field : R.id.class.getFields()) {
            int id = field.getInt(null);
            // An id passes as soon as any inflated layout holds a view with it.
            assertTrue("id." + field.getName(), roots.stream().anyMatch(root -> root.findViewById(id) != null));
        }
    }

    @Test
    public void textSizesRiseFromLittleToLarger() {
        int[] sizes = {R.dimen.cgx_common_little, R.dimen.cgx_common_small, R.dimen.cgx_common_medium,
                R.dimen.cgx_common_large, R.dimen.cgx_common_larger};
        // Each size is compared with its neighbour, so two equal sizes fail the test.
        for (int i = 1; i < sizes.length; i++) {
            assertTrue(resources.getDimension(sizes[i - 1]) < resources.getDimension(sizes[i]));
        }
    }

    private void load(String type, int id, String where) throws Exception {
        switch (type) {
            case "string":
                assertTrue(where, !resources.getString(id).isEmpty());
                break;
            case "color":
                // There is no assertion here; the test fails only if the lookup throws.
                resources.getColor(id, null);
                break;
            case "dimen":
                assertTrue(where, resources.getDimension(id) > 0);
                break;
            case "drawable":
            case "mipmap":
                assertNotNull(where, context.getDrawable(id));
                break;
            case "raw":
                try (InputStream in = resources.openRawResource(id)) {
                    assertTrue(where, in.readAllBytes().length > 0);
                }
                break;
            case "xml":
                XmlResourceParser parser = resources.getXml(id);
                // The loop body is empty because reading every event to the end is the check
                // itself.
                while (parser.next() != XmlResourceParser.END_DOCUMENT) {
                }
                break;
            case "style":
                // Passes when the style applies to a fresh theme without throwing.
                resources.newTheme().applyStyle(id, true);
                break;
            default:
                break; // layouts and view ids are checked by everyViewIdStandsOnAnInflatedView
        }
    }
}
