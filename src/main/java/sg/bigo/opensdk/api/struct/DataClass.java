package sg.bigo.opensdk.api.struct;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class of the SDK that only carries data.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface DataClass {
}
