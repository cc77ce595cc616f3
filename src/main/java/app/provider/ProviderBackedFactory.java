package app.provider;

import ei.e0_2;

public final class ProviderBackedFactory implements ei.f_2.a_2 {
    public final l5.b_2 provider;

    public ProviderBackedFactory(l5.b_2 provider) {
        this.provider = provider;
    }

    @Override
    public final ei.f_2 b(e0_2 request) {
        // The factory is fetched from the provider on every call, not stored at construction.
        return ((ei.f_2.a_2) provider.get()).b(request);
    }
}
