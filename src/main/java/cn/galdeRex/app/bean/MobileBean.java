/*
 * Empty Serializable type with no fields or methods of its own.
 */
package cn.galdeRex.app.bean;

import java.io.Serializable;

public class MobileBean implements Serializable {

}
