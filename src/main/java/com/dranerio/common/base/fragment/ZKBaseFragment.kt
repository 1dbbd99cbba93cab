/*
 * Subclasses give a layout id and a binding variable id. The base class inflates the binding,
 * finds the ViewModel class from the subclass's own type arguments, binds the two together, and
 * then calls the observer hook and the data hook. binding is assigned in onCreateView and
 * viewModel in onViewCreated, so reading either one earlier throws for an uninitialized lateinit
 * property.
 */
package com.dranerio.common.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dranerio.common.base.ZKViewControl
import com.dranerio.common.base.viewmodel.ZKBaseViewModel
import java.lang.reflect.ParameterizedType

/**
 * Fragment 基类：onCreateView 中绑定布局，onViewCreated 中建 ViewModel、设变量、观察者，再 initData。
 * 加载框交给所在的 Activity（若它实现 ZKViewControl）。
 */
abstract class ZKBaseFragment<V : ViewDataBinding, VM : ZKBaseViewModel<*>> : Fragment(), ZKViewControl {

    lateinit var binding: V

    lateinit var viewModel: VM

    var viewModelId: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties layout updates to the view's lifecycle rather than the fragment's, since the
        // fragment can outlive its view.
        binding.lifecycleOwner = viewLifecycleOwner
        // Scoped to this fragment, so a recreated view of the same fragment gets the same
        // ViewModel instance back.
        viewModel = ViewModelProvider(this).get(viewModelClass())
        viewModelId = initVariableId()
        // viewModelId must name a variable declared in the layout, or the ViewModel never reaches
        // the layout expressions.
        binding.setVariable(viewModelId, viewModel)
        initViewObservable()
        initData()
    }

    @Suppress("UNCHECKED_CAST")
    private fun viewModelClass(): Class<VM> {
        // Walks up from the concrete class. For X : ZKBaseFragment<XBinding, XViewModel>, the
        // first level's arguments are XBinding and XViewModel, and only XViewModel passes the
        // ZKBaseViewModel check. An argument that is itself parameterized is not a Class and is
        // skipped. If no level matches, the walk reaches Object and fails instead of returning.
        var type: Class<*> = javaClass
        while (true) {
            val arguments = (type.genericSuperclass as? ParameterizedType)?.actualTypeArguments.orEmpty()
            val found = arguments.firstOrNull { it is Class<*> && ZKBaseViewModel::class.java.isAssignableFrom(it) }
            if (found != null) return found as Class<VM>
            type = type.superclass
        }
    }

    abstract fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int

    abstract fun initVariableId(): Int

    open fun initViewObservable() {
    }

    open fun initData() {
    }

    override fun showDialog(title: String) {
        (activity as? ZKViewControl)?.showDialog(title)
    }

    override fun dismissDialog() {
        (activity as? ZKViewControl)?.dismissDialog()
    }
}
