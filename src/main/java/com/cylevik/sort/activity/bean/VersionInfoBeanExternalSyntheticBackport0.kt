package com.cylevik.sort.activity.bean
