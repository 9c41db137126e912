// Stand-in for the RTC SDK's own annotation (not served here): marks what may be null; no effect at run time.
package sg.aestron.common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
