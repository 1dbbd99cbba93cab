/*
 * A marker interface that declares no members.
 */
package com.dranerio.common.base.viewmodel

interface ZKIBaseViewModel
