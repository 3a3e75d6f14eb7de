/*
 * Adds no fields. It carries only BaseBean's success, code, msg and errorType.
 */
package cn.galdeRex.app.bean;

public class AskBean extends BaseBean {

}
