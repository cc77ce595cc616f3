/*
 * Gives one javax.inject Provider that can build any of six repositories or services, chosen by an
 * integer id fixed at construction. get() reads two collaborators from the stored providers,
 * checks the holder and both collaborators for null, and returns a new object. The order in which
 * the providers are read does not always match the order of the constructor arguments. A
 * maintainer rewiring a branch must therefore check both orders. Nothing is cached, so every get()
 * call reads both providers again and allocates anew.
 */
package app.context;

import com.google.firebase.auth.FirebaseAuth;

import java.util.Objects;

import app.account.ApiHolder;
import app.account.BackendApi;
import app.account.GiftCardRepository;
import app.account.LetterRepository;
import app.account.PrescriptionService;
import app.account.SharingKidGatewayImpl;
import app.account.SubscriptionManager;
import app.account.TermsRepository;
import kotlin.jvm.internal.Intrinsics;
import api.GiftCardApi;
import api.KidInvitationApi;
import api.MedicalReportApi;
import api.PrescriptionApi;
import api.TermsApi;
import javax.inject.Provider;

// Builds the dependency selected by the id given at construction.
public final class ServiceProviderSwitch implements Provider<Object> {
    /**
     * Mapping used by get(): 0 gives GiftCardRepository, 1 gives SubscriptionManager, 2 gives
     * LetterRepository, 3 gives PrescriptionService, 4 gives SharingKidGatewayImpl, and any other
     * value gives TermsRepository.
     */
    public final int $id$;
    /**
     * Every branch of get() requires this to be non-null, but no branch reads anything from it.
     */
    public final ContextHolder module;
    /**
     * For most ids this provider yields the FirebaseAuth, but for id 3 it yields the
     * PrescriptionApi, and for id 1 it yields the ApiHolder.
     */
    public final Provider<?> firstDependency;
    public final Provider<?> secondDependency;

    /**
     * All branches assign the same three fields, so the id only takes effect in get(); ids 0 and
     * above 5 take the default branch.
     */
    public ServiceProviderSwitch(ContextHolder contextHolder, Provider<?> firstDependency, Provider<?> secondDependency, int id) {
        this.$id$ = id;
        switch (id) {
            case 1: {
                this.module = contextHolder;
                this.firstDependency = firstDependency;
                this.secondDependency = secondDependency;
                return;
            }
            case 2: {
                this.module = contextHolder;
                this.firstDependency = firstDependency;
                this.secondDependency = secondDependency;
                return;
            }
            case 3: {
                this.module = contextHolder;
                this.firstDependency = firstDependency;
                this.secondDependency = secondDependency;
                return;
            }
            case 4: {
                this.module = contextHolder;
                this.firstDependency = firstDependency;
                this.secondDependency = secondDependency;
                return;
            }
            case 5: {
                this.module = contextHolder;
                this.firstDependency = firstDependency;
                this.secondDependency = secondDependency;
                return;
            }
            default: {
                this.module = contextHolder;
                this.firstDependency = firstDependency;
                this.secondDependency = secondDependency;
            }
        }
    }

    @Override
    public Object get() {
        int id = this.$id$;
        switch (id) {
            case 0: {
                ContextHolder contextHolder = this.module;
                // The auth comes first from the providers but goes second into GiftCardRepository;
                // the service goes first.
                Object auth = this.firstDependency.get();
                GiftCardApi service = (GiftCardApi)this.secondDependency.get();
                Objects.requireNonNull(contextHolder);
                Intrinsics.checkNotNullParameter(auth, "auth");
                Intrinsics.checkNotNullParameter(service, "service");
                GiftCardRepository giftCardRepository = new GiftCardRepository(service, (FirebaseAuth)auth);
                return giftCardRepository;
            }
            case 1: {
                ContextHolder contextHolder = this.module;
                // Held as Object until cast to ApiHolder in the constructor call, so a wrong
                // binding fails after both null checks rather than at this read.
                Object chartMogulService = this.firstDependency.get();
                BackendApi service = (BackendApi)this.secondDependency.get();
                Objects.requireNonNull(contextHolder);
                Intrinsics.checkNotNullParameter(chartMogulService, "chartMogulService");
                Intrinsics.checkNotNullParameter(service, "userService");
                // Built from the ApiHolder and the BackendApi, in provider order; unlike the other
                // branches, no FirebaseAuth is involved.
                SubscriptionManager context = new SubscriptionManager((ApiHolder)chartMogulService, service);
                return context;
            }
            case 2: {
                ContextHolder contextHolder = this.module;
                Object auth = this.firstDependency.get();
                MedicalReportApi service = (MedicalReportApi)this.secondDependency.get();
                Objects.requireNonNull(contextHolder);
                Intrinsics.checkNotNullParameter(auth, "auth");
                Intrinsics.checkNotNullParameter(service, "service");
                // Here provider order and argument order agree: auth first, then the
                // MedicalReportApi.
                LetterRepository letterRepository = new LetterRepository((FirebaseAuth)auth, service);
                return letterRepository;
            }
            case 3: {
                ContextHolder contextHolder = this.module;
                // This branch reverses the usual provider order. The first provider must yield the
                // PrescriptionApi and the second the FirebaseAuth, and the auth is passed first to
                // the constructor.
                Object service = this.firstDependency.get();
                FirebaseAuth auth = (FirebaseAuth)this.secondDependency.get();
                Objects.requireNonNull(contextHolder);
                Intrinsics.checkNotNullParameter(service, "service");
                Intrinsics.checkNotNullParameter(auth, "auth");
                PrescriptionService prescriptionService = new PrescriptionService(auth, (PrescriptionApi)service);
                return prescriptionService;
            }
            case 4: {
                ContextHolder contextHolder = this.module;
                Object auth = this.firstDependency.get();
                KidInvitationApi service = (KidInvitationApi)this.secondDependency.get();
                Objects.requireNonNull(contextHolder);
                Intrinsics.checkNotNullParameter(auth, "auth");
                Intrinsics.checkNotNullParameter(service, "service");
                // Auth first and KidInvitationApi second, matching provider order.
                SharingKidGatewayImpl sharingRepository = new SharingKidGatewayImpl((FirebaseAuth)auth, service);
                return sharingRepository;
            }
            default: 
        }
        // Reached by falling out of the switch for ids 5, 6 or negative values. As in id 0, the
        // auth is read first but passed second.
        ContextHolder contextHolder = this.module;
        Object auth = this.firstDependency.get();
        TermsApi service = (TermsApi)this.secondDependency.get();
        Objects.requireNonNull(contextHolder);
        Intrinsics.checkNotNullParameter(auth, "auth");
        Intrinsics.checkNotNullParameter(service, "service");
        TermsRepository termsRepository = new TermsRepository(service, (FirebaseAuth)auth);
        return termsRepository;
    }
}
