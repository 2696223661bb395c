package com.syronix.iot.union.di

import org.koin.dsl.module

/**
 * Koin module built from the declarations in MainModuleLambda.
 */
val mainModule = module(moduleDeclaration = MainModuleLambda)
