/*
 * Runtime-retained, documented annotation for method parameters, carrying a single boolean that
 * defaults to false.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ParamEncoded {
    /**
     * The value stays false unless the annotation sets it explicitly.
     */
    boolean encoded() default false;
}
