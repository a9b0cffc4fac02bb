/*
 * Builds a three-level Dagger object graph: a client level from a Context, a device level per
 * address string, and a connection level per connection built. Callers start at a(), set the
 * Context on the returned builder and call build(). The client level hands out
 * DeviceComponentBuilder instances through a provider, and each device level hands out
 * ConnectionComponentBuilder instances the same way. Child levels read their parent's provider
 * fields directly, so any DoubleCheck-wrapped provider in a parent yields one instance shared by
 * every child created under it. Within each level, initialize() must assign providers in
 * dependency order before any getter runs.
 */
package com.polidea.rxandroidble2_melberix;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;

import com.polidea.rxandroidble2_melberix.internal.t.b1;
import com.polidea.rxandroidble2_melberix.internal.t.e1;
import com.polidea.rxandroidble2_melberix.internal.t.g1;
import com.polidea.rxandroidble2_melberix.internal.t.h1;
import com.polidea.rxandroidble2_melberix.internal.t.i1;
import com.polidea.rxandroidble2_melberix.internal.t.j1;
import com.polidea.rxandroidble2_melberix.internal.t.l1;
import com.polidea.rxandroidble2_melberix.internal.t.m1;
import com.polidea.rxandroidble2_melberix.internal.t.n1;
import com.polidea.rxandroidble2_melberix.internal.t.o0;
import com.polidea.rxandroidble2_melberix.internal.t.p0;
import com.polidea.rxandroidble2_melberix.internal.t.r0;
import com.polidea.rxandroidble2_melberix.internal.t.s0;
import com.polidea.rxandroidble2_melberix.internal.t.t0;
import com.polidea.rxandroidble2_melberix.internal.t.u0;
import com.polidea.rxandroidble2_melberix.internal.t.w0;
import com.polidea.rxandroidble2_melberix.internal.t.z0;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class DaggerClientComponent {
    /**
     * Returns a fresh builder on each call, so every client level built from it owns its own
     * scoped instances, and two results of this method share nothing.
     */
    public static com.polidea.rxandroidble2_melberix.e_2.a a() {
        return new ComponentBuilder();
    }

    /**
     * Collects the three per-connection inputs; the client and device levels are fixed at
     * construction by the device level's provider.
     */
    private static final class ConnectionComponentBuilder implements com.polidea.rxandroidble2_melberix.internal.t.q.a {
        private final ClientComponentImpl clientComponent;

        private final DeviceComponentImpl deviceComponent;

        /**
         * These three boxed fields stay null until their setters run, and build() relies on that
         * null to detect a missing value.
         */
        private Boolean autoConnect;

        private Boolean skipServiceDiscovery;

        private n0 operationsModule;

        private ConnectionComponentBuilder(ClientComponentImpl clientComponent, DeviceComponentImpl deviceComponent) {
            this.clientComponent = clientComponent;
            this.deviceComponent = deviceComponent;
        }

        @Override
        public ConnectionComponentBuilder a(boolean autoConnect) {
            // The primitive argument is autoboxed, so this null check cannot fail; the field
            // becomes non-null only here, which is what build() later tests.
            this.autoConnect = Preconditions.checkNotNull(autoConnect);
            return this;
        }

        @Override
        public ConnectionComponentBuilder c(n0 operationModule) {
            // Throws NullPointerException on a null module, so a missing module surfaces at the
            // setter rather than at build().
            this.operationsModule = Preconditions.checkNotNull(operationModule);
            return this;
        }

        @Override
        public ConnectionComponentBuilder b(boolean skipServiceDiscovery) {
            this.skipServiceDiscovery = Preconditions.checkNotNull(skipServiceDiscovery);
            return this;
        }

        @Override
        public com.polidea.rxandroidble2_melberix.internal.t.q build() {
            // Each checkBuilderRequirement throws IllegalStateException naming the type if its
            // setter was never called, so all three of a, b and c must run before build(); their
            // order does not matter.
            Preconditions.checkBuilderRequirement(this.autoConnect, Boolean.class);
            Preconditions.checkBuilderRequirement(this.skipServiceDiscovery, Boolean.class);
            Preconditions.checkBuilderRequirement(this.operationsModule, n0.class);
            // Creates a new connection level on every build(), with its own scoped instances,
            // while sharing the given client and device levels.
            return new ConnectionComponentImpl(clientComponent, deviceComponent, autoConnect, skipServiceDiscovery, operationsModule);
        }
    }

    /**
     * Collects the single address for one device level; instances come from the client level's
     * provider.
     */
    private static final class DeviceComponentBuilder implements com.polidea.rxandroidble2_melberix.internal.c_2.a {
        private final ClientComponentImpl clientComponent;

        private String macAddress;

        private DeviceComponentBuilder(ClientComponentImpl clientComponent) {
            this.clientComponent = clientComponent;
        }

        @Override
        public DeviceComponentBuilder a(String macAddress) {
            // Throws NullPointerException for a null address; this builder does no format check,
            // so an empty or malformed string passes through unchanged.
            this.macAddress = Preconditions.checkNotNull(macAddress);
            return this;
        }

        @Override
        public com.polidea.rxandroidble2_melberix.internal.c_2 build() {
            // Fails with IllegalStateException if a(String) was not called first.
            Preconditions.checkBuilderRequirement(this.macAddress, String.class);
            return new DeviceComponentImpl(clientComponent, macAddress);
        }
    }

    /**
     * Root builder returned by a(); it needs only a Context.
     */
    private static final class ComponentBuilder implements com.polidea.rxandroidble2_melberix.e_2.a {
        private Context context;

        @Override
        public ComponentBuilder a(Context context) {
            // Rejects null with NullPointerException; calling a again replaces the stored context.
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public com.polidea.rxandroidble2_melberix.e_2 build() {
            // The client level is created only here. Its constructor wires every provider at once,
            // but DoubleCheck-scoped instances are still created lazily on their first get().
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            return new ClientComponentImpl(context);
        }
    }

    /**
     * Holds the scoped instances for one connection and reads shared providers from its device and
     * client levels.
     */
    private static final class ConnectionComponentImpl implements com.polidea.rxandroidble2_melberix.internal.t.q {
        private final ConnectionComponentImpl self = this;

        private final ClientComponentImpl clientComponent;

        private final DeviceComponentImpl deviceComponent;

        /**
         * Kept as a field because b() passes it straight on, while skipServiceDiscovery is needed
         * only as a provider inside initialize().
         */
        private final Boolean autoConnect;

        private Provider<com.polidea.rxandroidble2_melberix.internal.t.l0> connectionSupplierProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.v.j> connectionHelperProvider;

        private Provider connectionOperationsProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.t.o> timeoutProvider;

        private Provider connectionCallbackProvider;

        private Provider<i1> connectionStateProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.serialization.e_2> connectionOperationQueueProvider;

        private Provider<BluetoothGatt> bluetoothGattProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.u.c_2> characteristicHelperProvider;

        private Provider<t0> servicesDiscoveryProvider;

        private Provider<n0> operationsModuleProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.v.v> gattHelperProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.v.p> connectionSignalProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.v.n> operationsFactoryProvider;

        private Provider descriptorWriterProvider;

        private Provider<m1> connectionStatusProvider;

        private Provider<o0> connectionInfoProvider;

        private Provider<r0> gattStateProvider;

        private Provider<Boolean> skipServiceDiscoveryProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.t.n0> connectionMonitorProvider;

        private Provider readCharacteristicProvider;

        private Provider connectionStateProvider3;

        private Provider gattOperationProvider;

        private Provider connectionCompositeProvider;

        // Starts as an empty delegate and is wired up at the end of initialize() to break the dependency cycle.
        private Provider<g1> connectionObservableProvider;

        private ConnectionComponentImpl(ClientComponentImpl clientComponent, DeviceComponentImpl deviceComponent, Boolean autoConnect, Boolean skipServiceDiscovery, n0 operationsModuleParam) {
            this.clientComponent = clientComponent;
            this.deviceComponent = deviceComponent;
            this.autoConnect = autoConnect;
            // Runs in the constructor, so every provider field is set before any interface method
            // can be called.
            initialize(autoConnect, skipServiceDiscovery, operationsModuleParam);
        }

        /**
         * Builds a new helper on each call from the client level's stored Context; nothing here
         * caches it.
         */
        private com.polidea.rxandroidble2_melberix.internal.x.b_2 createContextHelper() {
            return new com.polidea.rxandroidble2_melberix.internal.x.b_2(clientComponent.context);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final Boolean autoConnect, final Boolean skipServiceDiscovery, final n0 operationsModuleParam) {
            // Order matters throughout: each factory keeps the Provider references it receives, so
            // a provider must be assigned before it is passed on, and a still-null field would
            // hand a null dependency to that factory. DoubleCheck makes the value one lazily
            // created instance per connection level.
            this.timeoutProvider = DoubleCheck.provider(com.polidea.rxandroidble2_melberix.internal.t.p.a());
            // Its inputs come from the device and client levels, but it is scoped here, so each
            // connection gets its own instance.
            this.connectionCallbackProvider = DoubleCheck.provider(com.polidea.rxandroidble2_melberix.internal.t.k0.a(this.deviceComponent.macAddress2, this.clientComponent.adapterWrapperProvider, this.clientComponent.stateProvider));
            this.connectionStateProvider = DoubleCheck.provider(j1.a(this.clientComponent.mainSchedulerProvider, this.timeoutProvider, this.connectionCallbackProvider, b1.a()));
            // The executor and scheduler providers are DoubleCheck-scoped at client level, so all
            // connections of one client share them while each connection gets its own queue.
            this.connectionOperationQueueProvider = DoubleCheck.provider(com.polidea.rxandroidble2_melberix.internal.serialization.f_2.a(this.deviceComponent.macAddress2, this.connectionCallbackProvider, this.clientComponent.connectionQueueExecutorProvider, this.clientComponent.callbackSchedulerProvider));
            // Not wrapped in DoubleCheck, so whether repeated get() calls return one object
            // depends on the factory alone.
            this.bluetoothGattProvider = com.polidea.rxandroidble2_melberix.internal.t.u.a(this.timeoutProvider);
            this.characteristicHelperProvider = com.polidea.rxandroidble2_melberix.internal.u.d_2.a(com.polidea.rxandroidble2_melberix.internal.t.v.a());
            // InstanceFactory keeps the given module as is and rejects null, though the builder
            // has already guaranteed a non-null value.
            this.operationsModuleProvider = InstanceFactory.create(operationsModuleParam);
            this.gattHelperProvider = com.polidea.rxandroidble2_melberix.internal.t.x.a(k.a(), this.operationsModuleProvider);
            this.connectionSignalProvider = com.polidea.rxandroidble2_melberix.internal.v.q.a(this.connectionStateProvider, this.bluetoothGattProvider, this.gattHelperProvider);
            this.operationsFactoryProvider = com.polidea.rxandroidble2_melberix.internal.v.o.a(this.connectionStateProvider, this.bluetoothGattProvider, this.characteristicHelperProvider, this.gattHelperProvider, this.clientComponent.callbackSchedulerProvider, k.a(), this.connectionSignalProvider);
            // Raw Provider casts let these providers pass where the factory declares a different
            // parameter type; this method suppresses the unchecked warnings.
            this.descriptorWriterProvider = DoubleCheck.provider(l1.a((Provider) this.connectionOperationQueueProvider, this.bluetoothGattProvider, (Provider) this.operationsFactoryProvider));
            this.gattOperationProvider = DoubleCheck.provider(com.polidea.rxandroidble2_melberix.internal.t.f0.a((Provider) this.connectionOperationQueueProvider, (Provider) this.operationsFactoryProvider));
            this.readCharacteristicProvider = DoubleCheck.provider(e1.a(q.a(), p.a(), o.a(), this.bluetoothGattProvider, this.connectionStateProvider, this.gattOperationProvider));
            this.connectionStateProvider3 = DoubleCheck.provider(z0.a(this.connectionStateProvider, com.polidea.rxandroidble2_melberix.internal.t.t.a()));
            // Created before the two providers below that depend on it; a get() on it before
            // setDelegate runs would throw IllegalStateException.
            this.connectionObservableProvider = new DelegateFactory<>();
            // Depends on connectionObservableProvider, which in turn needs
            // servicesDiscoveryProvider, and that takes this provider. The delegate breaks exactly
            // this cycle.
            this.connectionCompositeProvider = DoubleCheck.provider(w0.a(this.connectionObservableProvider, com.polidea.rxandroidble2_melberix.internal.t.s.a()));
            this.servicesDiscoveryProvider = u0.a((Provider) this.connectionOperationQueueProvider, this.connectionCompositeProvider, (Provider) this.connectionObservableProvider, (Provider) this.operationsFactoryProvider);
            // Wrapped as a provider so it can feed connectionMonitorProvider together with the
            // gatt-state and status providers.
            this.skipServiceDiscoveryProvider = InstanceFactory.create(skipServiceDiscovery);
            this.connectionInfoProvider = p0.a(com.polidea.rxandroidble2_melberix.internal.t.v.a());
            this.gattStateProvider = s0.a(this.connectionInfoProvider);
            this.connectionStatusProvider = n1.a(this.connectionInfoProvider);
            this.connectionMonitorProvider = com.polidea.rxandroidble2_melberix.internal.t.w.a(this.skipServiceDiscoveryProvider, this.gattStateProvider, this.connectionStatusProvider);
            this.connectionSupplierProvider = com.polidea.rxandroidble2_melberix.internal.t.m0.a(this.connectionMonitorProvider);
            // Set last because its inputs include servicesDiscoveryProvider and
            // connectionSupplierProvider, assigned just above. DoubleCheck makes the result one
            // instance per connection level, and setDelegate throws IllegalStateException if
            // called a second time.
            DelegateFactory.setDelegate(this.connectionObservableProvider, DoubleCheck.provider(h1.a((Provider) this.connectionOperationQueueProvider, this.connectionStateProvider, this.bluetoothGattProvider, this.descriptorWriterProvider, this.readCharacteristicProvider, this.connectionStateProvider3, this.gattOperationProvider, (Provider) this.operationsFactoryProvider, this.servicesDiscoveryProvider, this.clientComponent.callbackSchedulerProvider, this.connectionSupplierProvider)));
            // Mixes connection-scoped providers with device-level ones (macAddress2, gattProvider,
            // connectionStateHolder) and the client's bluetoothManagerProvider and callback
            // scheduler.
            this.connectionHelperProvider = com.polidea.rxandroidble2_melberix.internal.v.k.a(this.connectionStateProvider, this.timeoutProvider, this.deviceComponent.macAddress2, this.clientComponent.bluetoothManagerProvider, this.clientComponent.callbackSchedulerProvider, this.deviceComponent.gattProvider, this.deviceComponent.connectionStateHolder);
            // Uses the client-level serializerFactoryProvider, the same scoped instance given to
            // every device and connection of this client.
            this.connectionOperationsProvider = DoubleCheck.provider(com.polidea.rxandroidble2_melberix.internal.t.h0.a(this.clientComponent.serializerFactoryProvider, this.connectionHelperProvider));
        }

        @Override
        public com.polidea.rxandroidble2_melberix.internal.v.g b() {
            // Each call builds a new result from a freshly looked-up device, a new context helper
            // and a new createConnectionProvider value. The connection state, timeout and
            // device-level state holder are scoped, so those three are the same objects on
            // repeated calls.
            return com.polidea.rxandroidble2_melberix.internal.v.h.a(deviceComponent.getDevice(), createContextHelper(), connectionStateProvider.get(), timeoutProvider.get(), deviceComponent.createConnectionProvider(), autoConnect, deviceComponent.connectionStateHolder.get());
        }

        @Override
        public i1 c() {
            // Returns the same instance on every call for this connection level, because the
            // provider is DoubleCheck-wrapped; it is also the instance passed into b() and the
            // factories above.
            return connectionStateProvider.get();
        }

        @Override
        public RxBleConnection d() {
            // Resolves through the delegate set at the end of initialize(); since that delegate is
            // DoubleCheck-wrapped, repeated calls return one object per connection level.
            return connectionObservableProvider.get();
        }

        @Override
        public Set<com.polidea.rxandroidble2_melberix.internal.t.a0> a() {
            // Builds a new Set on each call, but its three elements come from scoped providers, so
            // the same objects come back each time. The casts adapt raw providers to the element
            // type, and as a Set, equal elements would collapse into one.
            return SetBuilder.<com.polidea.rxandroidble2_melberix.internal.t.a0>newSetBuilder(3)
                    .add((com.polidea.rxandroidble2_melberix.internal.t.a0) connectionStateProvider3.get())
                    .add((com.polidea.rxandroidble2_melberix.internal.t.a0) connectionOperationsProvider.get())
                    .add(connectionOperationQueueProvider.get()).build();
        }
    }

    /**
     * Keyed by one address string, this level creates connection levels on demand and keeps
     * device-wide scoped instances shared by all of them.
     */
    private static final class DeviceComponentImpl implements com.polidea.rxandroidble2_melberix.internal.c_2 {
        /**
         * Lets the anonymous provider in initialize hand this device level to each new
         * ConnectionComponentBuilder.
         */
        private final DeviceComponentImpl self = this;

        private final ClientComponentImpl clientComponent;

        private final String macAddress;

        /**
         * The address wrapped as a provider, which connection levels read directly.
         */
        private Provider<String> macAddress2;

        private Provider<BluetoothDevice> bluetoothDeviceProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.t.q.a> connectionBuilderProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.t.c0> connectionStateProvider;

        private Provider<c.f.b.b_2<RxBleConnection.RxBleConnectionState>> stateSubjectProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.t.z> connectionStateHolder;

        private Provider connectionProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.v.v> gattProvider;

        private DeviceComponentImpl(ClientComponentImpl clientComponent, String macAddress) {
            this.clientComponent = clientComponent;
            this.macAddress = macAddress;
            initialize(macAddress);
        }

        private BluetoothDevice getDevice() {
            // Looks up the device through a newly created adapter wrapper on each call, not
            // through the client's adapterWrapperProvider.
            return com.polidea.rxandroidble2_melberix.internal.e_2.c(macAddress, clientComponent.createAdapterWrapper());
        }

        private com.polidea.rxandroidble2_melberix.internal.v.v createConnectionProvider() {
            // Returns a new value per call; connection levels call it from b().
            return com.polidea.rxandroidble2_melberix.internal.h.a(k.c());
        }

        @SuppressWarnings("unchecked")
        private void initialize(final String macAddress) {
            // InstanceFactory rejects null, but the builder has already ensured a non-null
            // address.
            this.macAddress2 = InstanceFactory.create(macAddress);
            this.bluetoothDeviceProvider = com.polidea.rxandroidble2_melberix.internal.e_2.a(macAddress2, clientComponent.adapterWrapperProvider);
            // Each get() yields a new ConnectionComponentBuilder, so every connection built
            // through it is independent apart from the device and client it shares.
            this.connectionBuilderProvider = new Provider<com.polidea.rxandroidble2_melberix.internal.t.q.a>() {
                @Override
                public com.polidea.rxandroidble2_melberix.internal.t.q.a get() {
                    return new ConnectionComponentBuilder(clientComponent, self);
                }
            };
            // Takes the builder provider assigned just above, which is why that anonymous provider
            // must exist first, plus the client's serializer factory and main scheduler.
            this.connectionStateProvider = com.polidea.rxandroidble2_melberix.internal.t.d0.a(clientComponent.serializerFactoryProvider, this.connectionBuilderProvider, clientComponent.mainSchedulerProvider);
            // Scoped to the device level, so every connection under this device shares one
            // instance, both here and through connectionStateHolder below.
            this.stateSubjectProvider = DoubleCheck.provider(com.polidea.rxandroidble2_melberix.internal.g.a());
            // Scoped per device; a() returns this instance, so repeated calls on one device level
            // hand back the same object.
            this.connectionProvider = DoubleCheck.provider(com.polidea.rxandroidble2_melberix.internal.m.a(this.bluetoothDeviceProvider, (Provider) this.connectionStateProvider, this.stateSubjectProvider, clientComponent.deviceTrackerProvider));
            // Needs stateSubjectProvider, assigned above. Connection levels read this holder
            // directly in their initialize() and b().
            this.connectionStateHolder = DoubleCheck.provider(com.polidea.rxandroidble2_melberix.internal.f_2.a(this.stateSubjectProvider));
            this.gattProvider = com.polidea.rxandroidble2_melberix.internal.i.a(k.a());
        }

        @Override
        public l0 a() {
            // Casts from the raw provider type to l0 and returns the same instance on every call
            // for this device level.
            return (l0) connectionProvider.get();
        }
    }

    /**
     * Root level built from one Context; every device and connection level created through it
     * reads its provider fields.
     */
    private static final class ClientComponentImpl implements com.polidea.rxandroidble2_melberix.e_2 {
        private final ClientComponentImpl self = this;

        /**
         * Kept for the component's lifetime and read directly by connection levels to build their
         * context helpers.
         */
        private final Context context;

        private Provider<Context> contextProvider;

        private Provider<ContentResolver> contentResolverProvider;

        private Provider<LocationManager> locationManagerProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.x.l> locationPermissionChecker;

        private Provider<com.polidea.rxandroidble2_melberix.internal.x.n> bluetoothAdapterProvider;

        private Provider<Integer> sdkVersionProvider;

        private Provider<Boolean> isAndroidWearProvider;

        private Provider<String[][]> scanRecordParserProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.x.p> locationServicesStatusProvider;

        private Provider<Boolean> locationServicesEnabledProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.x.z> scanSetupProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.x.b0> scanOperationProvider;

        private Provider<BluetoothManager> bluetoothManagerProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.x.c_2> bluetoothManagerAdapter;

        private Provider<com.polidea.rxandroidble2_melberix.internal.x.f0> adapterWrapperProvider;

        /**
         * DoubleCheck-scoped below, so callbackSchedulerProvider and rxSchedulerProvider are built
         * on one shared executor.
         */
        private Provider<ExecutorService> executorProvider;

        private Provider<Scheduler> callbackSchedulerProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.serialization.b_2> serializerImplProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.serialization.a> serializerFactoryProvider;

        private Provider<h0> stateProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.x.w> scanOperationFactory;

        private Provider<com.polidea.rxandroidble2_melberix.internal.x.u> scanResultProvider;

        private Provider<Observable<Boolean>> stateObservableProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.x.r> scanProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.s.b_2> pendingOperationProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.c_2.a> connectionComponentBuilderProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.n> connectionOperationProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.w.j> gattCallbackProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.w.f_2> scanResultCreatorProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.w.x> scanSettingsProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.w.b0> scanSetupBaseProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.w.a> scanObjectsConverterProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.w.d0> scanSetupConvertingProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.w.f0> scanSetupExtendedProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.w.a0> scanSetupSelectorProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.w.r> notificationSetupProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.w.t> delayedNotificationSetupProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.w.q> notificationSetupSelectorProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.w.h> schedulerWrapperProvider;

        private Provider<Scheduler> mainSchedulerProvider;

        private Provider<ExecutorService> connectionQueueExecutorProvider;

        private Provider<com.polidea.rxandroidble2_melberix.e_2.b_2> rxSchedulerProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.w.c_2> operationQueueProvider;

        private Provider<String[][]> connectPermissionNamesProvider;

        private Provider<com.polidea.rxandroidble2_melberix.internal.x.j> deviceTrackerProvider;

        private Provider<j0> rxBleClientProvider;

        private Provider<RxBleClient> rxBleClientInstance;

        private ClientComponentImpl(Context context) {
            this.context = context;
            // Runs in the constructor, so all providers exist before a() can be called.
            initialize(context);
        }

        private com.polidea.rxandroidble2_melberix.internal.x.f0 createAdapterWrapper() {
            // Creates a new wrapper on each call, separate from whatever adapterWrapperProvider
            // supplies; device levels use it when looking up a device.
            return new com.polidea.rxandroidble2_melberix.internal.x.f0(com.polidea.rxandroidble2_melberix.e_2.c_2.a());
        }

        @SuppressWarnings("unchecked")
        private void initialize(Context context) {
            // Everything below depends on this one context provider. As in the other levels, a
            // provider must be assigned before it is passed on, because factories keep the
            // reference they are given.
            this.contextProvider = InstanceFactory.create(context);
            this.contentResolverProvider = m.a(this.contextProvider);
            this.locationManagerProvider = v.a(this.contextProvider);
            this.locationPermissionChecker = com.polidea.rxandroidble2_melberix.internal.x.m.a(this.contentResolverProvider, this.locationManagerProvider);
            // Here and below, DoubleCheck means one instance per client level, created on first
            // use and then shared by all device and connection levels.
            this.bluetoothAdapterProvider = DoubleCheck.provider(com.polidea.rxandroidble2_melberix.internal.x.o.a(this.contextProvider));
            this.sdkVersionProvider = c0.a(this.contextProvider);
            this.isAndroidWearProvider = DoubleCheck.provider(u.a(this.contextProvider));
            this.scanRecordParserProvider = z.a(n.a(), this.sdkVersionProvider, this.isAndroidWearProvider);
            this.locationServicesStatusProvider = DoubleCheck.provider(com.polidea.rxandroidble2_melberix.internal.x.q.a(this.bluetoothAdapterProvider, this.scanRecordParserProvider));
            this.locationServicesEnabledProvider = s.a(this.contextProvider, n.a());
            this.scanSetupProvider = com.polidea.rxandroidble2_melberix.internal.x.a0.a(this.locationPermissionChecker, this.locationServicesStatusProvider, this.sdkVersionProvider, n.a(), this.locationServicesEnabledProvider);
            this.scanOperationProvider = com.polidea.rxandroidble2_melberix.internal.x.c0.a(this.locationPermissionChecker, this.locationServicesStatusProvider, this.locationServicesEnabledProvider, this.isAndroidWearProvider);
            this.bluetoothManagerProvider = j.a(this.contextProvider);
            this.bluetoothManagerAdapter = com.polidea.rxandroidble2_melberix.internal.x.d_2.a(this.bluetoothManagerProvider);
            // Read directly by device and connection levels, for example for
            // bluetoothDeviceProvider and connectionCallbackProvider.
            this.adapterWrapperProvider = com.polidea.rxandroidble2_melberix.internal.x.g0.a(com.polidea.rxandroidble2_melberix.f_2.a());
            this.executorProvider = DoubleCheck.provider(h.a());
            this.callbackSchedulerProvider = DoubleCheck.provider(i.a(this.executorProvider));
            this.serializerImplProvider = com.polidea.rxandroidble2_melberix.internal.serialization.c_2.a(this.callbackSchedulerProvider);
            // Wrapping the implementation provider in DoubleCheck gives one serializer factory per
            // client, and device and connection levels use this same field.
            this.serializerFactoryProvider = DoubleCheck.provider(this.serializerImplProvider);
            this.stateProvider = i0.a(this.contextProvider);
            this.scanOperationFactory = x.a(n.a(), com.polidea.rxandroidble2_melberix.internal.x.y.a(), this.scanSetupProvider, this.scanOperationProvider);
            this.scanResultProvider = com.polidea.rxandroidble2_melberix.internal.x.v.a(this.contextProvider, this.scanOperationFactory);
            this.stateObservableProvider = w.a(n.a(), this.scanResultProvider);
            this.scanProvider = com.polidea.rxandroidble2_melberix.internal.x.s.a(this.adapterWrapperProvider, (Provider) this.stateProvider, this.stateObservableProvider, this.scanOperationFactory, k.a());
            this.pendingOperationProvider = DoubleCheck.provider(com.polidea.rxandroidble2_melberix.internal.s.c_2.a());
            // Returns a new DeviceComponentBuilder per get(), so each device level is independent
            // apart from the client it shares through self.
            this.connectionComponentBuilderProvider = new Provider<com.polidea.rxandroidble2_melberix.internal.c_2.a>() {
                @Override
                public com.polidea.rxandroidble2_melberix.internal.c_2.a get() {
                    return new DeviceComponentBuilder(self);
                }
            };
            // Scoped, so one instance per client receives both the pending-operation provider and
            // the device builder provider above.
            this.connectionOperationProvider = DoubleCheck.provider(com.polidea.rxandroidble2_melberix.internal.o.a(this.pendingOperationProvider, this.connectionComponentBuilderProvider));
            this.gattCallbackProvider = DoubleCheck.provider(t.a(n.a(), com.polidea.rxandroidble2_melberix.internal.w.l.a(), com.polidea.rxandroidble2_melberix.internal.w.n.a()));
            this.scanResultCreatorProvider = DoubleCheck.provider(com.polidea.rxandroidble2_melberix.internal.w.g.a(com.polidea.rxandroidble2_melberix.internal.x.i0.a(), this.gattCallbackProvider));
            this.scanSettingsProvider = com.polidea.rxandroidble2_melberix.internal.w.y.a(k.a());
            this.scanSetupBaseProvider = com.polidea.rxandroidble2_melberix.internal.w.c0.a(this.adapterWrapperProvider, this.scanResultCreatorProvider, this.scanSettingsProvider);
            this.scanObjectsConverterProvider = com.polidea.rxandroidble2_melberix.internal.w.b_2.a(n.a());
            this.scanSetupConvertingProvider = com.polidea.rxandroidble2_melberix.internal.w.e0.a(this.adapterWrapperProvider, this.scanResultCreatorProvider, this.scanSettingsProvider, this.scanObjectsConverterProvider);
            this.scanSetupExtendedProvider = com.polidea.rxandroidble2_melberix.internal.w.g0.a(this.adapterWrapperProvider, this.scanResultCreatorProvider, this.scanSettingsProvider, this.scanObjectsConverterProvider);
            this.scanSetupSelectorProvider = DoubleCheck.provider(b0.a(n.a(), this.scanSetupBaseProvider, this.scanSetupConvertingProvider, this.scanSetupExtendedProvider));
            this.notificationSetupProvider = com.polidea.rxandroidble2_melberix.internal.w.s.a(this.adapterWrapperProvider, this.scanOperationFactory);
            this.delayedNotificationSetupProvider = com.polidea.rxandroidble2_melberix.internal.w.u.a(this.notificationSetupProvider, k.a());
            this.notificationSetupSelectorProvider = a0.a(n.a(), this.notificationSetupProvider, this.delayedNotificationSetupProvider);
            this.schedulerWrapperProvider = com.polidea.rxandroidble2_melberix.internal.w.i.a(this.connectionOperationProvider);
            // Assigned before rxSchedulerProvider and later read by device and connection levels,
            // all of which see the same scoped scheduler.
            this.mainSchedulerProvider = DoubleCheck.provider(com.polidea.rxandroidble2_melberix.g.a());
            this.connectionQueueExecutorProvider = DoubleCheck.provider(l.a());
            this.rxSchedulerProvider = r.a(this.executorProvider, this.mainSchedulerProvider, this.connectionQueueExecutorProvider);
            this.operationQueueProvider = com.polidea.rxandroidble2_melberix.internal.w.d_2.a(this.adapterWrapperProvider, this.scanObjectsConverterProvider, this.scanResultCreatorProvider, this.schedulerWrapperProvider);
            this.connectPermissionNamesProvider = y.a(n.a(), this.sdkVersionProvider);
            this.deviceTrackerProvider = DoubleCheck.provider(com.polidea.rxandroidble2_melberix.internal.x.k.a(this.bluetoothAdapterProvider, this.connectPermissionNamesProvider));
            // This factory takes almost every provider above, so it must come last; several are
            // raw-cast to match its parameter types.
            this.rxBleClientProvider = k0.a(this.bluetoothManagerAdapter, this.adapterWrapperProvider, this.serializerFactoryProvider, (Provider) this.stateProvider, com.polidea.rxandroidble2_melberix.internal.x.i0.a(), this.scanOperationFactory, this.scanProvider, this.connectionOperationProvider, this.scanSetupSelectorProvider, this.notificationSetupSelectorProvider, (Provider) this.schedulerWrapperProvider, this.callbackSchedulerProvider, this.rxSchedulerProvider, (Provider) this.operationQueueProvider, this.locationServicesStatusProvider, this.deviceTrackerProvider);
            // DoubleCheck makes a() return one client object per client level, however often it is
            // called.
            this.rxBleClientInstance = DoubleCheck.provider(this.rxBleClientProvider);
        }

        @Override
        public RxBleClient a() {
            return rxBleClientInstance.get();
        }
    }
}
