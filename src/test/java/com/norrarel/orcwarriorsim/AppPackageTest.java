/*
 * Packages the manifest and resources into an APK with the aapt tool, then checks the dumped
 * badging against BuildConfig and the dumped resource table against every field of every nested R
 * class.
 */
package com.norrarel.orcwarriorsim;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AppPackageTest {
  private static String aapt(String arguments) throws Exception {
    // Arguments are split on single spaces, so no path or argument may contain a space.
    Process process = new ProcessBuilder(("aapt " + arguments).split(" "))
        .redirectErrorStream(true).start();
    String output = new String(process.getInputStream().readAllBytes());
    assertTrue(output, process.waitFor() == 0);
    return output;
  }

  @Test
  public void packagesBuildIdentityAndEveryResourceOfR() throws Exception {
    aapt("package -f -M src/main/AndroidManifest.xml -S src/main/res"
        + " -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk");
    assertTrue(aapt("dump badging target/app.apk").startsWith("package: name='"
        + BuildConfig.APPLICATION_ID + "' versionCode='" + BuildConfig.VERSION_CODE
        + "' versionName='" + BuildConfig.VERSION_NAME + "'"));
    // Dots become underscores so that dotted resource names match their R field names.
    String resources = aapt("dump resources target/app.apk").replace('.', '_');
    for (Class<?> type : R.class.getClasses()) {
      for (var field : type.getFields()) {
        assertTrue(field.getName(),
            resources.contains(":" + type.getSimpleName() + "/" + field.getName() + ":"));
      }
    }
  }
}
