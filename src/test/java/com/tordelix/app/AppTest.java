/*
 * Checks under Robolectric that the generated resource table, the manifest's app identity, theme
 * attributes, dev-server settings and bundled drawables and raw files all resolve. Every test
 * reads the shared Application and Resources fields, and none depends on another or on run order.
 */
package com.tordelix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  /**
   * JUnit builds a new AppTest for each test method, so these fields are fetched again for every
   * test.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Dotted resource names become underscored R fields, so an entry named
        // Theme.App.SplashScreen must match the field Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
  }

  @Test
  public void applicationTakesLauncherIdentity() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("Tordelix", app.getPackageManager().getApplicationLabel(info));
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void themesPointAtAppColorsAndDrawables() {
    assertAttribute(R.style.AppTheme, android.R.attr.colorPrimary, R.color.colorPrimary);
    assertAttribute(R.style.AppTheme, android.R.attr.editTextBackground, R.drawable.rn_edit_text_material);
    assertAttribute(R.style.Theme_App_SplashScreen, android.R.attr.windowSplashScreenBackground, R.color.splashscreen_background);
    assertAttribute(R.style.Theme_App_SplashScreen, android.R.attr.windowSplashScreenAnimatedIcon, R.drawable.splashscreen_logo);
  }

  /**
   * A fresh theme per call keeps styles applied by earlier checks from leaking in. If the
   * attribute does not resolve, resourceId stays 0 and the assertion fails.
   */
  private void assertAttribute(int style, int attribute, int expected) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    theme.resolveAttribute(attribute, value, true);
    assertEquals(expected, value.resourceId);
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
  }

  @Test
  public void bundledAssetsOpen() throws Exception {
    // Each drawable must load into a Drawable object, not merely have an id.
    for (Field field : R.drawable.class.getFields()) {
      assertNotNull(res.getDrawable(field.getInt(null), null));
    }
    for (Field field : R.raw.class.getFields()) {
      // Closing right away avoids leaking streams. An open that throws fails the test.
      res.openRawResource(field.getInt(null)).close();
    }
  }
}
