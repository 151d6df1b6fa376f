/*
 * Routes many unrelated callbacks through one class: the constructor's kind number picks the
 * branch in each method that switches on it, and target is cast to whatever object that branch
 * needs. apply either sends a gzip-compressed JSON request over HttpURLConnection and turns the
 * reply into a SendResponse, or groups cursor rows into a map. accept pushes event results into
 * fragments, execute runs event-store work inside transactions, and then, thenTask and onComplete
 * react to finished tasks. Casts are unchecked, so a kind paired with the wrong target fails with
 * ClassCastException only when the callback fires.
 */
package app.transaction.action

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView
import auth.AuthResult
import autopay.AutoPaymentItem
import cct.CctSender
import cct.SendRequest
import cct.SendResponse
import com.fpt.fci.ekycfull.EkycResult
import com.renlaria.foxpay.common.view.TextViewShowMoney
import com.renlaria.foxpay.feature.cashout.ui.CashOutFragment
import com.renlaria.foxpay.feature.friend.ui.FriendDetailFragment
import com.renlaria.foxpay.feature.history.ui.HistoryFragment
import com.renlaria.foxpay.feature.home.ui.HomeFragment
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.home.ui.MainFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step2AuthentFragment
import com.renlaria.foxpay.feature.lending.ui.ManageLending
import com.renlaria.foxpay.feature.payment.ui.AutopaymentFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidFragment
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentFragment
import com.renlaria.foxpay.feature.payment.ui.PaymentViaQrFragment
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment
import crash.CrashLogger
import crash.NativeComponent
import crash.NativeComponentProxy
import crashreport.ReportResult
import deferred.DeferredHandler
import deferred.Provider
import encoding.EncodeException
import eventcontext.EventContext
import events.ReloadEvent
import face.FaceDetectorProcessor
import functions.StoreQuery
import home.BalanceRunnable
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import listener.AuthState
import loading.LoadingHelper
import logging.Logging
import logresponse.ServerResponse
import mapping.RowMapper
import messaging.BindRequest
import messaging.TopicOperation
import messaging.TopicsSubscriber
import messaging.WakeLockHolder
import metrics.ClientMetrics
import model.BalanceEvent
import model.FriendProfile
import model.TabItem
import notify.UnreadCountEvent
import persistence.EventDatabase
import persistence.EventMetadata
import persistence.EventStoreFunction
import persistence.StoreFunction
import qrpay.QrPaymentState
import query.SelectCall
import query.TimedCall
import reactive.Consumer
import scheduling.UploadWorker
import scheduling.WorkInitializer
import sync.GuardedSection
import tabbar.TabBarController
import tabbar.TabClickListener
import tabview.TabItemView
import tasks.CompletionListener
import tasks.FailureListener
import tasks.SuccessContinuation
import tasks.Task
import tasks.TaskContinuation
import tasks.TaskSource
import app.util.ViewUtils as ViewExt

/**
 * onActivityResult, onFailure, handle and thenTask ignore kind and always cast target to one fixed
 * type. The other callbacks switch on kind, and any value not listed falls into that method's else
 * branch.
 */
class ConsumerHandler(val kind: Int, val target: Any?) : Consumer, AuthState,
    ActivityResultCallback<ActivityResult>, FailureListener, GuardedSection, StoreFunction,
    DeferredHandler, TaskContinuation, SuccessContinuation, CompletionListener {

    /**
     * Info-level messages get their tag from d_tag(), which passes TAG through Logging.getTag.
     * Error and debug messages pass TAG itself.
     */
    private val TAG = "CctTransportBackend"
    private val CONTENT_ENCODING_HEADER = "Content-Encoding"
    private val GZIP_CONTENT_ENCODING = "gzip"
    private val ACCEPT_ENCODING_HEADER = "Accept-Encoding"
    private fun d_tag(): String {
        return Logging.getTag(TAG)
    }

    /**
     * Kind 14 performs one HTTP send for a CctSender and returns a SendResponse. Every other kind
     * fills the map held in target from the Cursor passed as o and returns null.
     */
    override fun apply(o: Any?): Any? {
        when (kind) {
            14 -> {
                val sender = target as CctSender
                val request = o as SendRequest
                val url = request.url
                val tag = d_tag()
                // Level 4 is Log.INFO, so the URL is logged only when info logging is enabled for
                // the derived tag.
                if (Log.isLoggable(tag, 4)) {
                    Log.i(tag, String.format("Making request to: %s", url))
                }
                val httpURLConnection = request.url.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30000 ms (30 s), while the read timeout comes
                // from the sender.
                val CONNECTION_TIMEOUT = 30000
                httpURLConnection.connectTimeout = CONNECTION_TIMEOUT
                httpURLConnection.readTimeout = sender.readTimeout
                httpURLConnection.doOutput = true
                // Redirects are not followed automatically, so a 301, 302 or 307 reaches the check
                // below and is handed back with its Location instead.
                httpURLConnection.instanceFollowRedirects = false
                val POST = "POST"
                httpURLConnection.requestMethod = POST
                val JSON_CONTENT_TYPE_UTF8 = "application/json"
                httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"))
                // The gzip Content-Encoding must match the GZIPOutputStream wrapping below.
                // Accept-Encoding invites a gzip reply, which the response branch unpacks only
                // when the server says so.
                httpURLConnection.setRequestProperty(CONTENT_ENCODING_HEADER, GZIP_CONTENT_ENCODING)
                httpURLConnection.setRequestProperty("Content-Type", JSON_CONTENT_TYPE_UTF8)
                httpURLConnection.setRequestProperty(ACCEPT_ENCODING_HEADER, GZIP_CONTENT_ENCODING)
                val str = request.apiKey
                // The API key header is sent only when the request carries a key.
                if (str != null) {
                    httpURLConnection.setRequestProperty("X-Goog-Api-Key", str)
                }
                try {
                    // The nested use blocks close the gzip stream before the connection's output
                    // stream, so the gzip trailer is written before the response code is read.
                    httpURLConnection.outputStream.use { os_zip ->
                        GZIPOutputStream(os_zip).use { zip ->
                            val newWriter = BufferedWriter(OutputStreamWriter(zip))
                            sender.dataEncoder.encode(request.requestBody, newWriter)
                        }
                    }
                } catch (e3: ConnectException) {
                    Logging.error(TAG, "Couldn't open connection, returning with 500", e3)
                    return SendResponse(500, null, 0L)
                } catch (e4: UnknownHostException) {
                    Logging.error(TAG, "Couldn't open connection, returning with 500", e4)
                    return SendResponse(500, null, 0L)
                } catch (e5: EncodeException) {
                    Logging.error(TAG, "Couldn't encode request, returning with 400", e5)
                    return SendResponse(400, null, 0L)
                } catch (e5: IOException) {
                    Logging.error(TAG, "Couldn't encode request, returning with 400", e5)
                    return SendResponse(400, null, 0L)
                }

                // Reading responseCode completes the request and waits for the status line. An
                // IOException thrown here is not caught in this method and reaches the caller.
                val responseCode = httpURLConnection.responseCode
                val statusTag = d_tag()
                if (Log.isLoggable(statusTag, 4)) {
                    Log.i(statusTag, String.format("Status Code: %d", responseCode))
                }

                Logging.debug(httpURLConnection.getHeaderField("Content-Type"), TAG, "Content-Type: %s")
                Logging.debug(httpURLConnection.getHeaderField("Content-Encoding"), TAG, "Content-Encoding: %s")
                // A non-redirect, non-200 code such as 404 returns SendResponse(404, null, 0)
                // without reading the body.
                if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
                    if (responseCode != 200) return SendResponse(responseCode, null, 0L)

                    httpURLConnection.inputStream.use { `is` ->
                        val stream = if (GZIP_CONTENT_ENCODING == httpURLConnection.getHeaderField(CONTENT_ENCODING_HEADER)) {
                            GZIPInputStream(
                                `is`
                            )
                        } else {
                            `is`
                        }
                        stream.use {
                            // Only waitMillis is kept from the parsed body, and it is returned
                            // with the 200 code and no redirect URL.
                            val waitMillis = ServerResponse.parse(BufferedReader(InputStreamReader(it))).waitMillis
                            return SendResponse(responseCode, null, waitMillis)
                        }
                    }
                }
                // Only the three redirect codes reach this point, and the Location header becomes
                // the URL in the response.
                val headerField = httpURLConnection.getHeaderField("Location")
                return SendResponse(responseCode, URL(headerField), 0L)
            }
            else -> {
                // Groups the metadata rows of each event id into one set
                @Suppress("UNCHECKED_CAST")
                val map = target as MutableMap<Long, MutableSet<EventMetadata>>
                // Columns are read by position: column 0 is the long key, and columns 1 and 2 are
                // the two EventMetadata arguments. The query behind this cursor must select them
                // in that order.
                val cursor = o as Cursor
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    // Rows with the same id share one set, which is created on first sight of that
                    // id. Whether repeated rows collapse depends on EventMetadata's equals and
                    // hashCode.
                    var set = map[id]
                    if (set == null) {
                        set = HashSet()
                        map[id] = set
                    }
                    set.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
                }
                // The result is the mutated map in target; nothing is returned.
                return null
            }
        }
    }

    /**
     * Kinds 0, 1, 3, 4, 5, 9, 10, 11 and 12 each feed a different fragment. Any other kind is
     * treated as an InputTransferFragment.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                (target as CashOutFragment).apply {
                    // The result is acted on only when the cash-out amount is positive and
                    // isSuccess() is exactly true; any other result is ignored.
                    if (t is AuthResult && getCashOutAmount() > 0L && t.isSuccess() == true) {
                        // The result is stored before the callback so onAuthSuccess and later code
                        // see the same value.
                        authResult = t
                        onAuthSuccess(t)
                    }
                }
            }
            1 -> {
                (target as FriendDetailFragment).apply {
                    if (t is FriendProfile) {
                        // Nothing happens when the fragment has no friend loaded.
                        friend?.setNickname(t.getNickname())
                    }
                }
            }
            3 -> {
                (target as HomeFragment).apply {
                    if (t is BalanceEvent) {
                        // A null balance leaves the view model and text unchanged, but the loading
                        // indicator is still hidden.
                        val nn = t.getBalance()
                        if (nn != null) {
                            val new = nn.toLong()
                            getMainViewModel().updateBalance(new)
                            // Posting queues the text update on the view's message queue, so it
                            // runs on the UI thread.
                            binding.tvBalance.post(BalanceRunnable(1, new, this))
                        }
                        LoadingHelper.hide()
                    }
                }
            }
            4 -> {
                (target as HomeNew).apply {
                    if (t is BalanceEvent) {
                        val nn = t.getBalance()
                        if (nn != null) {
                            val new = nn.toLong()
                            getMainViewModel().updateBalance(new)
                            (binding.tvMoney as TextViewShowMoney).post(BalanceRunnable(2, new, this))
                        }
                        LoadingHelper.hide()
                    }
                }
            }
            5 -> {
                (target as MainFragment).apply {
                    // If no adapter exists, the event is dropped. If the tab views have not been
                    // built yet, the whole tab bar is rebuilt. Otherwise only the badge on the
                    // second tab changes.
                    if (t is UnreadCountEvent) {
                        val indexSelected = binding.f
                        if (viewPagerAdapter == null) return
                        val llTabBar = binding.f as LinearLayout
                        // A missing count is shown as 0.
                        val numberMess = t.getCount() ?: 0
                        if (viewPagerAdapter!!.lstItemView.isNullOrEmpty()) {
                            viewPagerAdapter!!.lstItemView = (ArrayList())
                            // Existing children are cleared so a rebuild does not leave duplicate
                            // tabs in the bar.
                            llTabBar.removeAllViews()
                            for (iItem in viewPagerAdapter!!.items.indices) {
                                val item = viewPagerAdapter!!.items[iItem] as TabItem
                                val tabBarView = TabItemView(llTabBar)
                                // Tab 0 starts selected with its active icon, tab 1 carries the
                                // unread badge, and the rest show normal icons. Both icon arrays
                                // are indexed by position, so they need an entry for every item.
                                when (iItem) {
                                    0 -> {
                                        tabBarView.isSelected = true
                                        tabBarView.setImageResource(TabBarController.lstIconActive[iItem])
                                    }
                                    1 -> {
                                        tabBarView.setImageResource(TabBarController.lstIconNormal[iItem])
                                        tabBarView.setBadgeCount(numberMess)
                                    }
                                    else -> {
                                        tabBarView.setImageResource(TabBarController.lstIconNormal[iItem])
                                    }
                                }
                                viewPagerAdapter!!.lstItemView?.add(tabBarView)
                                tabBarView.setOnClickListener(
                                    TabClickListener(viewPagerAdapter!!, tabBarView, item, 1)
                                )
                                // A width of 0 with weight 1 splits the bar evenly. For example,
                                // four tabs each get a quarter of the width.
                                llTabBar.addView(
                                    tabBarView,
                                    LinearLayout.LayoutParams(
                                        0,
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                         1f
                                    )
                                )
                            }
                        } else {
                            // This reads the view at index 1, which exists after a build only when
                            // there are at least two items.
                            val f =
                                viewPagerAdapter!!.lstItemView!![1] as TabItemView
                                f.setBadgeCount(numberMess)
                        }
                    }
                }
            }
            9 -> {
                (target as AutopaymentFragment).apply {
                    if (t is AutoPaymentItem) {
                        // The index is taken before removal so notifyItemRemoved receives the
                        // item's former position.
                        val indexDelete =
                            mAdapter.items.indexOf(t)
                        mAdapter.items.remove(t)
                        mAdapter.notifyItemRemoved(indexDelete)
                    } else if (t is ReloadEvent) {
                        // A ReloadEvent reloads the whole list instead of patching it.
                        loadData()
                    }
                }
            }
            10 -> {
                (target as BillResultNotPaidFragment).apply {
                    if (t is AuthResult) {

                        // A missing bill or amount counts as 0, and any non-positive amount makes
                        // the result be ignored.
                        val base = billInfo?.getAmount() ?: 0L
                        if(base <=0) return
                        if (t.isSuccess() == true) {
                            // For a successful result of type 7, any pending action is dropped
                            // before the bill is refreshed.
                            if (t.getType() == 7 && pendingAction != null) pendingAction = null
                            refreshBill()
                        }
                    }
                }
            }
            11 -> {
                (target as CreateAutoPaymentFragment).apply {
                    // This branch ignores t and depends only on whether the custom keyboard is
                    // showing.
                    if (binding.myNumberKeyboard.visibility == View.VISIBLE) {
                        ViewExt.gone(binding.rvPayment)
                        ViewExt.gone(binding.layoutAction)
                        // The scroll is posted so it runs after the hidden views have been laid
                        // out.
                        binding.scrollView.post {
                            binding.scrollView.smoothScrollTo(0, binding.scrollView.height)
                        }
                    } else {
                        ViewExt.visible(binding.rvPayment)
                        ViewExt.visible(binding.layoutAction)
                        onKeyboardHidden()
                    }
                }
            }
            12 -> {
                (target as PaymentViaQrFragment).apply {
                    if (t is AuthResult) {
                        // The result is written to the shared QrPaymentState before the callback,
                        // so code reading that state sees it.
                        QrPaymentState.authResult = t
                        onAuthResult(t)
                    }
                }
            }
            else -> {
                (target as InputTransferFragment).apply {
                    if (t is AuthResult) {
                        val base = getTransferAmount()
                        // A non-positive transfer amount makes the result be ignored. Otherwise
                        // the transfer is confirmed only when isSuccess() is exactly true.
                        if(base <=0) return
                        if(t.isSuccess() == true){
                            confirmTransfer()
                        }
                    }
                }
            }
        }
    }

    /**
     * Every branch runs its work through the store's inTransaction and either casts the returned
     * value or discards it.
     */
    override fun execute(): Any? {
        when (kind) {
            15 -> {
                val store = target as EventDatabase
                // The cutoff is computed as now minus the cleanup age. For example, a time of
                // 1,000,000 ms and an age of 600,000 ms give 400,000.
                val cutoff = store.wallClock.getTime() - store.config.eventCleanupAge
                // The transaction's result must be an Int, or the cast fails.
                return store.inTransaction(TimedCall(1, cutoff, store)) as Int
            }
            16 -> {
                val store = (target as UploadWorker).eventStore as EventDatabase
                store.inTransaction(EventStoreFunction(store, 0))
                return null
            }
            17 -> {
                val store = target as EventDatabase
                val mapper = RowMapper(19)
                val map = HashMap<Any, Any>()
                // The three columns of log_event_dropped are passed with an empty map and a mapper
                // to SelectCall. The transaction result is cast to ClientMetrics.
                return store.inTransaction(
                    SelectCall(store, "SELECT log_source, reason, events_dropped_count FROM log_event_dropped", map, mapper)
                ) as ClientMetrics
            }
            else -> {
                val initializer = target as WorkInitializer
                val store = initializer.eventStore as EventDatabase
                // Every EventContext returned by the query is handed to the work scheduler with a
                // second argument of 1.
                for (context in store.inTransaction(StoreQuery(16)) as Iterable<EventContext>) {
                    initializer.workScheduler.schedule(context, 1)
                }
                return null
            }
        }
    }

    override fun onActivityResult(activityResult: ActivityResult) {
        (target as Step2AuthentFragment).apply {
            // Cancelled or failed results are ignored. The values are copied from the EkycResult
            // object, and a non-null Intent only gates that copy.
            if (activityResult.resultCode == Activity.RESULT_OK) {
                activityResult.data?.apply {
                    val result = EkycResult
                    println("nfcData ocr ${result.nfcData}")
                    println("nfcData ocr ${result.verifyData}")
                    verifyData = result.verifyData
                    nfcRawData = result.nfcData?.rawData
                }
                // The check reads the fragment's field after the copy, so a verifyData set earlier
                // also leads to submitData.
                if (verifyData != null) {
                    submitData()
                }
            }
        }
    }

    override fun onFailure(e: Exception) {
        val processor = target as FaceDetectorProcessor
        // The processing flag is cleared under the processor's lock. The listener is then told of
        // the error outside that lock.
        synchronized(processor.lock) {
            processor.isProcessing = false
        }
        processor.listener?.onError(e)
        Log.e("FaceDetector", "An error occurred while running a face detection", e)
    }

    override fun handle(provider: Provider) {
        val proxy = target as NativeComponentProxy
        // The provider's value is cast to NativeComponent and stored in the proxy's componentRef.
        CrashLogger.instance.debug("Crashlytics native component now available.", null)
        val component = provider.get() as NativeComponent
        proxy.componentRef.set(component)
    }

    /**
     * Kind 23 returns whether a report was enqueued, kind 24 releases a latch, and any other kind
     * turns a raw Bundle reply into a string or an IOException.
     */
    override fun then(task: Task): Any? {
        when (kind) {
            23 -> {
                val sent: Boolean
                if (task.isSuccessful()) {
                    val report = task.getResult() as ReportResult
                    val logger = CrashLogger.instance
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId(), null)
                    // The report file is deleted only after a successful enqueue, and a failed
                    // delete is only logged. On failure the file is left in place.
                    val file: File = report.getReportFile()
                    if (file.delete()) {
                        logger.debug("Deleted report file: " + file.path, null)
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + file.path, null)
                    }
                    sent = true
                } else {
                    CrashLogger.instance.warn("Crashlytics report could not be enqueued to DataTransport", task.getException())
                    sent = false
                }
                return sent
            }
            24 -> {
                (target as CountDownLatch).countDown()
                return null
            }
            else -> {
                // Keys are checked in this order: registration_id, then unregistered, then error.
                // For example, a bundle with error "RST" throws IOException("INSTANCE_ID_RESET"),
                // while a bundle with none of these keys logs a warning and throws
                // "SERVICE_NOT_AVAILABLE".
                var token = "SERVICE_NOT_AVAILABLE"
                val bundle = task.getRawResult() as Bundle?
                if (bundle == null) {
                    throw IOException(token)
                }
                var e = bundle.getString("registration_id")
                if (e == null) {
                    e = bundle.getString("unregistered")
                    if (e == null) {
                        val error = bundle.getString("error")
                        if ("RST" == error) {
                            token = "INSTANCE_ID_RESET"
                            throw IOException(token)
                        }
                        if (error != null) {
                            // Any other error string is thrown as the exception message unchanged.
                            throw IOException(error)
                        }
                        android.util.Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())

                        throw IOException(token)
                    }
                }
                return e
            }
        }
    }

    override fun thenTask(o: Any?): Task {
        (target as String).apply {
            val subscriber = o as TopicsSubscriber
            val operation = TopicOperation("S", this)
            val store = subscriber.store
            // The serialized operation is added to the queue while holding the store's monitor.
            // The operation and its TaskSource are both registered before syncTopics runs, so both
            // already exist when syncing starts.
            synchronized(store) {
                store.operationQueue.add(operation.serialized)
            }
            val source = TaskSource<Any>()
            subscriber.addPendingOperation(operation, source)
            val task = source.task
            subscriber.syncTopics()
            // The returned task belongs to the registered source, not to the sync call.
            return task
        }
    }

    override fun onComplete(task: Task) {
        when (kind) {
            27 -> {
                // Kind 27 releases the wakeful intent once the task finishes, whatever its
                // outcome.
                WakeLockHolder.completeWakefulIntent(target as Intent)
            }
            28 -> {
                (target as BindRequest).taskSource.trySetResult(null)
            }
            else -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
        }
    }

    /**
     * The bottom is reached when scrollY equals the child's height minus the viewport height. For
     * example, a 3000 px child in a 1000 px view fires at exactly 2000.
     */
    override fun onScrolled(scrollView: NestedScrollView, scrollY: Int) {
        when (kind) {
            2 -> {
                (target as HistoryFragment).apply {

                    val view = scrollView.getChildAt(0)
                    // The !! throws NullPointerException if the scroll view has no child.
                    val height = view?.measuredHeight!!
                    val paddingTop = scrollView.measuredHeight
                    if (scrollY == (height - paddingTop)) {
                        // isLoadMore stays true until it is cleared elsewhere, so repeated bottom
                        // hits do not request the same page twice.
                        if(!isLoadMore){
                            isLoadMore = true
                            // The page is advanced before loading, so loadHistory requests the
                            // next page.
                            page++
                            loadHistory(true)
                        }
                    }
                }
            }
            else -> {
                (target as ManageLending).apply {
                    val view = scrollView.getChildAt(0)
                    val height = view?.measuredHeight!!
                    val paddingTop = scrollView.measuredHeight
                    if (scrollY == (height - paddingTop)) {
                        if(!isLoadMore){
                            isLoadMore = true
                            // This is the same guard and paging as history, with the lending list
                            // loaded instead.
                            page++
                            loadLendings()
                        }
                    }
                }
            }
        }
    }

}
