package unzip.shartine.mobile.compressor.zipperfile.base;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/** App-wide event bus of the old screens: post any object, listen by its class. */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Flowable<T> toFlowable(Class<T> type) {
        return bus.ofType(type);
    }
}
