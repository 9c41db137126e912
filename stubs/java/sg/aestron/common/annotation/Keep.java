// Stand-in for the RTC SDK's own annotation (not served here): keeps this class or member from shrinking; no effect at run time.
package sg.aestron.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
