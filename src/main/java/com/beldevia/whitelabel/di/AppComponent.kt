/*
 * Hilt module that makes the application Context injectable as a plain Context singleton.
 */
package com.beldevia.whitelabel.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppComponent {

    @Singleton
    @Provides
    fun getContext(@ApplicationContext appContext: Context): Context = appContext
}
