/*
 * Plain Binder subclass; its service constructor argument is neither stored nor used.
 */
package cn.melberix.nctcontest.web

import android.os.Binder

class PreWebServiceBinder(service: PreWebService) : Binder()
