/*
 * A concrete ZKBaseViewModel typed with the plain ZKBaseModel that adds nothing.
 */
package com.dranerio.common.base.viewmodel

class ZKDoNothingViewModel : ZKBaseViewModel<ZKBaseModel>()
