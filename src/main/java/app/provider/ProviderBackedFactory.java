/*
 * Call factory that defers to a Provider: each newCall gets a factory from the provider and hands
 * the request to it.
 */
package app.provider;

import javax.inject.Provider;

import okhttp3.Call;
import okhttp3.Request;

public final class ProviderBackedFactory implements Call.Factory {
    public final Provider<? extends Call.Factory> provider;

    public ProviderBackedFactory(Provider<? extends Call.Factory> provider) {
        this.provider = provider;
    }

    @Override
    public final Call newCall(Request request) {
        return provider.get().newCall(request);
    }
}
