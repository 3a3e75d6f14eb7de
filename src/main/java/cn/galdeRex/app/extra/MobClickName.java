/*
 * Runtime-retained annotation holding a single string name, readable through reflection while the
 * app runs.
 */
package cn.galdeRex.app.extra;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MobClickName {
	public String value();

}
