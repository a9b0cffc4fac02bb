/*
 * Final class with no declared members, so it adds no behaviour.
 */
package cn.melberix.nctcontest.componentbase.permission;

public final class PermissionPolicy
{
}
