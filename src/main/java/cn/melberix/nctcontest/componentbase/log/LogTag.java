/*
 * Member-less class; LogUtil uses its simple name as the default tag.
 */
package cn.melberix.nctcontest.componentbase.log;

public class LogTag
{
}
