/*
 * Declares ExtDataX with no properties, so its instances carry no data.
 */
package cn.melberix.nctcontest.net.bean.response

class ExtDataX
