package app.context

/**
 * The application module: the ContextHolder handed to the service providers.
 */
typealias AppModule = ContextHolder
