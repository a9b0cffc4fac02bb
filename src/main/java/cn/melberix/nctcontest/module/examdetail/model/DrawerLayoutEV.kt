/*
 * Carries one mutable show flag, which the constructor always sets.
 */
package cn.melberix.nctcontest.module.examdetail.model

class DrawerLayoutEV {
    var show: Boolean = true

    constructor(show: Boolean) {
        this.show = show
    }
}
