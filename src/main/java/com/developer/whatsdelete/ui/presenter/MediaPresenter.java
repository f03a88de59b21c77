/*
 * Scans the media folder and hands the resulting file lists to the media view. loadAllMedia lists
 * everything, while loadMediaOfType picks one of four filters by type. Each builds a one-shot
 * Observable whose emitter runs the scan on an I/O thread, emits a single list and completes, and
 * the list then reaches showMedia on the main thread. All subscriptions go into one shared
 * CompositeDisposable.
 */
package com.developer.whatsdelete.ui.presenter;

import android.content.Context;

import com.developer.whatsdelete.base.BasePresenter;
import com.developer.whatsdelete.pojo.MediaData;
import com.developer.whatsdelete.ui.view.MediaView;
import com.developer.whatsdelete.utils.Constants;
import com.developer.whatsdelete.utils.MEDIATYPE;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MediaPresenter extends BasePresenter<MediaView> {

    /**
     * Package-private collection of every subscription this presenter starts, so they can be
     * disposed together.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    public MediaPresenter(MediaView view, Context context) {
        super(view, context);
    }

    /**
     * Each call starts a new scan; overlapping calls each deliver their own list to the view.
     */
    public void loadAllMedia() {

        // Observable.create defers fetchMedia until subscription, so the scan runs on the io
        // scheduler chosen just after it.
        Observable.create(this::fetchMedia)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MediaData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<MediaData> mediaData) {
                        // Runs on the main thread because of observeOn, so the view can update UI
                        // directly.
                        view.showMedia(mediaData);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Emits exactly one list and then completes; an exception thrown by the scan is caught by
     * create and routed to onError.
     */
    private void fetchMedia(ObservableEmitter<List<MediaData>> observableEmitter) {

        // Unlike the typed loaders, this one also passes the context to the helper.
        observableEmitter.onNext(Constants.getAllMedia(context, Constants.getMediaFolder()));
        observableEmitter.onComplete();
    }

    /**
     * Chooses the loader by comparing enum constants; null or any type other than the four handled
     * starts nothing and leaves the view unchanged.
     */
    public void loadMediaOfType(MEDIATYPE mediatype) {

        if (mediatype == MEDIATYPE.TYPE_IMAGE) {
            // The branches differ only in the emitter method referenced; every subscriber body is
            // the same.
            Observable.create(this::loadImages)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<MediaData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(List<MediaData> mediaData) {
                            view.showMedia(mediaData);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else if (mediatype == MEDIATYPE.TYPE_VIDEO) {
            Observable.create(this::loadVideos)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<MediaData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(List<MediaData> mediaData) {
                            view.showMedia(mediaData);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if (mediatype == MEDIATYPE.TYPE_VOICE) {
            Observable.create(this::loadVoices)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<MediaData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(List<MediaData> mediaData) {
                            view.showMedia(mediaData);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if (mediatype == MEDIATYPE.TYPE_DOCS) {
            Observable.create(this::loadDocs)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<MediaData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(List<MediaData> mediaData) {
                            view.showMedia(mediaData);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Filters the shared media folder down to images and emits that single list before completing.
     */
    private void loadImages(ObservableEmitter<List<MediaData>> emitter) {
        emitter.onNext(Constants.getImages(Constants.getMediaFolder()));
        emitter.onComplete();
    }

    /**
     * Same pattern as loadImages, filtering the folder to videos.
     */
    private void loadVideos(ObservableEmitter<List<MediaData>> emitter) {
        emitter.onNext(Constants.getVideos(Constants.getMediaFolder()));
        emitter.onComplete();
    }

    /**
     * Same pattern as loadImages, filtering the folder to voice notes.
     */
    private void loadVoices(ObservableEmitter<List<MediaData>> emitter) {
        emitter.onNext(Constants.getVoiceNotes(Constants.getMediaFolder()));
        emitter.onComplete();
    }

    /**
     * Same pattern as loadImages, filtering the folder to documents.
     */
    private void loadDocs(ObservableEmitter<List<MediaData>> emitter) {
        emitter.onNext(Constants.getDocuments(Constants.getMediaFolder()));
        emitter.onComplete();
    }
}
