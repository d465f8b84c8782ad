package com.lanvonix.gphone.training.teacher;

/**
 * Manifest entries for mapping permission names to Xml configuration attributes.
 * 
 * <p>
 * Given the Manifest entry:
 * 
 * <pre class="prettyprint">
 * &lt;permission android:name="android.permission.INTERNET" ... /&gt;
 * </pre>
 * 
 * you can use the constant in your application at runtime as follows:
 * 
 * <pre class="prettyprint">
 * &lt;uses-permission android:name="#(value)" /&gt;
 * </pre>
 * 
 * <p>
 * The entry in the R class corresponding to the 'permission' resource type is
 * consistent with the value required for the uses-permission declaration. As a
 * result, it is possible to reference the permission using code such as the
 * following:
 * 
 * <pre class="prettyprint">
 * &lt;activity android:name=".someActivity"
 *           android:permission="#(value)" &gt;
 *     ...
 * &lt;/activity&gt;
 * </pre>
 * 
 * <p>
 * Note that all permissions and features can be found in the public class
 * android.Manifest(.java).
 */
public final class Manifest {
  public  static final class permission {
    /**
     * The value ends with the application id, so it has to follow APPLICATION_ID if the package
     * changes. It must also equal the permission name declared in the manifest, or the
     * uses-permission entries will not match.
     */
    public static final String teacher="getui.permission.GetuiService.com.lanvonix.gphone.training.teacher";
  }
}
