package com.melberix.toolssdk.cpp.page

/** The C++ tool page between the tool wiring of the base and the loading view of the page itself. */
abstract class CreateCppBusinessFragment : CreateCppBaseFragment()
