package com.melberix.toolssdk.python.page

/** The Python tool page between the tool wiring of the base and the loading view of the page itself. */
abstract class CTPythonBusinessFragment : CTPythonBaseFragment()
