package com.syronix.iot.union.di

import com.syronix.iot.union.ui.watch.viewmodel.ContactsViewModel
import m.c.c.g.a
import org.koin.core.scope.Scope

object ContactsViewModelFactory : Function2<Scope, a, ContactsViewModel> {
    override fun invoke(p1: Scope, p2: a): ContactsViewModel {
        // Each call builds a new view model from one scoped dependency.
        return ContactsViewModel(p1.get())
    }
}
