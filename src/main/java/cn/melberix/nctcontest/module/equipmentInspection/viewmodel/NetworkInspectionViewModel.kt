/*
 * An empty view model for network inspection that adds nothing to BaseViewModel.
 */
package cn.melberix.nctcontest.module.equipmentInspection.viewmodel

import com.melberix.net.base.BaseViewModel

class NetworkInspectionViewModel : BaseViewModel()
