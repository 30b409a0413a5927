/* Stand-in for the closed DCloud uni-app host SDK (not the real one): marks a module method that a mini program may call by name. */
package io.dcloud.feature.uniapp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UniJSMethod {

    /** True: the host runs the call on the main thread. */
    boolean uiThread() default true;
}
