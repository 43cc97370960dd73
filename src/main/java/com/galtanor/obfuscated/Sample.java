/*
 * Collects codec registrations in the order they are added, together with a flag that says whether
 * only registered codecs may be used; the flag starts false.
 */
package com.galtanor.obfuscated;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The context of one binary serialisation: the codecs registered for it, and whether only
 * registered codecs may be used.
 */
public class Sample {
    private final List<Registration> registrations = new ArrayList<Registration>();
    private boolean registrationRequired;

    public void setRegistrationRequired(boolean registrationRequired) {
        this.registrationRequired = registrationRequired;
    }

    public boolean isRegistrationRequired() {
        return registrationRequired;
    }

    public Registration register(Registration registration) {
        // Duplicates are kept. The same registration is returned so that calls can be chained.
        registrations.add(registration);
        return registration;
    }

    public List<Registration> getRegistrations() {
        // A read-only view over the live list, so it also shows registrations added later.
        return Collections.unmodifiableList(registrations);
    }

    /**
     * One registered codec.
     */
    public static class Registration {
        private final SampleCodec codec;

        public Registration(SampleCodec codec) {
            this.codec = codec;
        }

        public SampleCodec getCodec() {
            return codec;
        }
    }
}
