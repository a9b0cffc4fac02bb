/*
 * Builds each service class once through its no-argument constructor and returns that same
 * instance on later requests for the class.
 */
package com.melberix.net.retrofit

internal object ServiceCache {
    private var services = mutableMapOf<Class<*>, Any>()

    fun <S> getService(service: Class<S>): S {
        return if (services.containsKey(service)) {
            services[service] as S
        } else {
            // Class.newInstance throws if the class has no accessible no-argument constructor.
            val serviceObject = service.newInstance()
            if (serviceObject == null) {
                throw RuntimeException("Api service is null!")
            } else {
                services[service] = serviceObject!!
                return serviceObject
            }
        }
    }
}
