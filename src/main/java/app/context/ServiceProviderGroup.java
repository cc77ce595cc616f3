/*
 * Gives one javax.inject Provider that can build any of four account or chat services, chosen by
 * an integer id fixed at construction. get() switches on that id and reads up to three
 * collaborators from the stored providers. It checks the holder and each collaborator for null,
 * then passes them to a new service object. The providers are only read inside get(), not in the
 * constructor. get() keeps no result, so each call reads the providers again and builds a fresh
 * object.
 */
package app.context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import java.util.Objects;

import app.util.PreferenceStore;
import app.account.BackendApi;
import app.account.FirestoreChatService;
import app.account.PaywallManager;
import app.account.PaywallRepository;
import app.account.UserRepository;
import kotlin.jvm.internal.Intrinsics;
import api.PaywallApi;
import api.UserApi;
import javax.inject.Provider;
import app.chat2.ChatServiceImpl;

// Builds the dependency selected by the id given at construction.
public final class ServiceProviderGroup implements Provider<Object> {
    /**
     * Selects what get() builds: 0 gives ChatServiceImpl, 1 gives FirestoreChatService, 2 gives
     * PaywallRepository, and any other value, including 3 and negative ids, gives UserRepository.
     */
    public final int $id$;
    /**
     * Every branch of get() requires this holder to be non-null, but only id 1 reads its context.
     */
    public final ContextHolder module;
    /**
     * What these three providers must supply depends on the id; for example, for id 2 they must
     * yield the PaywallApi, FirebaseAuth and PreferenceStore, in that order.
     */
    public final Provider<?> firstDependency;
    public final Provider<?> secondDependency;
    public final Provider<?> thirdDependency;

    /**
     * Every branch stores the same four values, so the id changes nothing here and only matters in
     * get(); id 0 takes the default branch.
     */
    public ServiceProviderGroup(ContextHolder contextHolder, Provider<?> firstDependency, Provider<?> secondDependency, Provider<?> thirdDependency, int id) {
        this.$id$ = id;
        switch (id) {
            case 1: {
                this.module = contextHolder;
                this.firstDependency = firstDependency;
                this.secondDependency = secondDependency;
                this.thirdDependency = thirdDependency;
                return;
            }
            case 2: {
                this.module = contextHolder;
                this.firstDependency = firstDependency;
                this.secondDependency = secondDependency;
                this.thirdDependency = thirdDependency;
                return;
            }
            case 3: {
                this.module = contextHolder;
                this.firstDependency = firstDependency;
                this.secondDependency = secondDependency;
                this.thirdDependency = thirdDependency;
                return;
            }
            default: {
                this.module = contextHolder;
                this.firstDependency = firstDependency;
                this.secondDependency = secondDependency;
                this.thirdDependency = thirdDependency;
            }
        }
    }

    @Override
    public Object get() {
        int id = this.$id$;
        switch (id) {
            case 0: {
                ContextHolder contextHolder = this.module;
                // The first collaborator is held as Object and cast only when passed to the
                // constructor, so a wrong type fails there, after the null checks; the other two
                // fail at their own casts.
                Object userService = this.firstDependency.get();
                PaywallManager service = (PaywallManager)this.secondDependency.get();
                PreferenceStore thirdDependency = (PreferenceStore)this.thirdDependency.get();
                // Throws NullPointerException when the holder is null, although this branch never
                // reads it.
                Objects.requireNonNull(contextHolder);
                // Each check throws when its value is null and carries the given name in the
                // message, so a missing binding shows which collaborator was absent.
                Intrinsics.checkNotNullParameter(userService, "userService");
                Intrinsics.checkNotNullParameter(service, "inAppService");
                Intrinsics.checkNotNullParameter(thirdDependency, "sharedPrefs");
                // Nothing is cached: two calls to get() with id 0 return two distinct
                // ChatServiceImpl objects.
                ChatServiceImpl chatServiceImpl = new ChatServiceImpl((BackendApi)userService, service, thirdDependency);
                return chatServiceImpl;
            }
            case 1: {
                ContextHolder contextHolder = this.module;
                Object firestore = this.firstDependency.get();
                FirebaseStorage service = (FirebaseStorage)this.secondDependency.get();
                BackendApi thirdDependency = (BackendApi)this.thirdDependency.get();
                Objects.requireNonNull(contextHolder);
                Intrinsics.checkNotNullParameter(firestore, "firestore");
                Intrinsics.checkNotNullParameter(service, "storage");
                Intrinsics.checkNotNullParameter(thirdDependency, "userService");
                // This is the only branch that passes the holder's context on to the service it
                // builds.
                FirestoreChatService firestoreChatService = new FirestoreChatService((FirebaseFirestore)firestore, service, thirdDependency, contextHolder.context);
                return firestoreChatService;
            }
            case 2: {
                ContextHolder contextHolder = this.module;
                Object service = this.firstDependency.get();
                FirebaseAuth auth = (FirebaseAuth)this.secondDependency.get();
                PreferenceStore thirdDependency = (PreferenceStore)this.thirdDependency.get();
                Objects.requireNonNull(contextHolder);
                Intrinsics.checkNotNullParameter(service, "service");
                Intrinsics.checkNotNullParameter(auth, "auth");
                Intrinsics.checkNotNullParameter(thirdDependency, "sharedPrefs");
                PaywallRepository paywallRepository = new PaywallRepository((PaywallApi)service, auth, thirdDependency);
                return paywallRepository;
            }
            default: 
        }
        // Reached by falling out of the switch; for example, an id of 3 or 7 reads all three
        // providers and builds a UserRepository from a UserApi, a FirebaseAuth and a
        // FirebaseFirestore.
        ContextHolder contextHolder = this.module;
        Object service = this.firstDependency.get();
        FirebaseAuth auth = (FirebaseAuth)this.secondDependency.get();
        FirebaseFirestore thirdDependency = (FirebaseFirestore)this.thirdDependency.get();
        Objects.requireNonNull(contextHolder);
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(auth, "auth");
        Intrinsics.checkNotNullParameter(thirdDependency, "store");
        UserRepository userRepository = new UserRepository((UserApi)service, auth, thirdDependency);
        return userRepository;
    }
}
