package app.profile.listeners

/**
 * The navigation helpers under the name the fragments import them by.
 */
typealias NavigationExtensions = navigation.NavigationHelper
