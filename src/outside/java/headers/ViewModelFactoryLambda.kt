/*
 * A single two-argument function class whose caseIndex, fixed at construction, chooses what every
 * invoke call does. Indices 0 to 17 take a Koin Scope plus an iq.a_2 and build a view model around
 * one value obtained through scope.a for a given class. Indices 18 and up are fold steps over
 * CoroutineContext elements: each takes an accumulator and an element and returns the next
 * accumulator. The companion holds one shared instance per index, so callers choose a behavior by
 * picking a field instead of constructing the class.
 */
package headers

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda
import ko.b0_2
import ko.e2_2
import kotlinx.coroutines.internal.d0_2

// Cases 0-17 build view models from the receiver scope; the remaining cases fold coroutine context elements.
internal class ViewModelFactoryLambda(val caseIndex: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
  /**
   * Arguments arrive untyped and are cast per case, so passing the wrong types for the chosen
   * index throws ClassCastException. Any caseIndex outside 0 to 23, not just 24, falls through to
   * updateState.
   */
  override fun invoke(first: Any?, second: Any?): Any? {
    return when (caseIndex) {
      // Cases 0 to 17 each cast first to Scope and second to iq.a_2 before delegating, so a null
      // first argument fails at the cast.
      0 -> createVoucherViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      1 -> createApiHolderViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      2 -> createNetworkRequestViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      3 -> createBankLinkViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      4 -> createAuthViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      5 -> createPartnerBankViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      6 -> createInsuranceViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      7 -> createLendingViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      8 -> createSalaryViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      9 -> createActivationLanteTixViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      10 -> createServiceViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      11 -> createRepositoryViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      12 -> createPartnerViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      13 -> createFriendViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      14 -> createRemoteVoucherViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      15 -> createBankAuthViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      16 -> createServicePartnerViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      17 -> createRequestViewModel(first as org.koin.core.scope.Scope, second as iq.a_2)
      // Casts differ per fold step. Case 20 casts nothing, case 22 accepts any accumulator and
      // case 23 accepts null. Cases 18, 19 and 21 need a non-null accumulator of the cast type.
      18 -> appendElement(first as CoroutineContext, second as CoroutineContext.Element)
      19 -> keepFlag(first as Boolean, second as CoroutineContext.Element)
      20 -> areEqual(first, second)
      // The accumulator is accepted as any Number and narrowed with toInt, so a Long or Double
      // start value is taken and truncated.
      21 -> increment((first as Number).toInt(), second as CoroutineContext.Element)
      22 -> countElements(first, second as CoroutineContext.Element)
      23 -> findElement(first as e2_2?, second as CoroutineContext.Element)
      else -> updateState(first as d0_2, second as CoroutineContext.Element)
    }
  }

  /**
   * Builds the view model from a single ApiWrapper-typed value obtained through scope.a, with null
   * for both other arguments. The creators below follow the same shape with a different class
   * token.
   */
  private fun createVoucherViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): app.voucher.viewmodel2.VoucherViewModel =
      app.voucher.viewmodel2.VoucherViewModel(
      scope.a(null, app.api4.ApiWrapper::class, null)
  )

  private fun createApiHolderViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): app.apiholder.ApiHolderViewModel =
      app.apiholder.ApiHolderViewModel(scope.a(null, app.api2.ApiHolder::class, null))

  private fun createNetworkRequestViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): app.network.RequestViewModel =
      app.network.RequestViewModel(scope.a(null, app.network.ApiRepository::class, null))

  private fun createBankLinkViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): viewmodel.BankLinkViewModel =
      viewmodel.BankLinkViewModel(scope.a(null, viewmodel.ApiRepository::class, null))

  private fun createAuthViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): app.auth.viewmodel.AuthViewModel =
      app.auth.viewmodel.AuthViewModel(scope.a(null, app.repository2.ApiDataSource::class, null))

  private fun createPartnerBankViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): app.viewmodel.partnerbank.PartnerBankViewModel =
      app.viewmodel.partnerbank.PartnerBankViewModel(scope.a(null, app.partnerbank.PartnerBankRepository::class,
      null))

  private fun createInsuranceViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): feature.insurance.viewmodel.InsuranceViewModel =
      feature.insurance.viewmodel.InsuranceViewModel(scope.a(null, app.api.ApiViewModel::class, null))

  private fun createLendingViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): app.lending2.LendingViewModel =
      app.lending2.LendingViewModel(scope.a(null, app.api.holder.ApiHolder::class, null))

  private fun createSalaryViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): miroro.viewmodel.SalaryViewModel =
      miroro.viewmodel.SalaryViewModel(scope.a(null, miroro.repository.SalaryRepository::class,
      null))

  private fun createActivationLanteTixViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): lantetix.viewmodel.ActivationLanteTixViewModel =
      lantetix.viewmodel.ActivationLanteTixViewModel(scope.a(null, app.repository.ApiRepository::class,
      null))

  private fun createServiceViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): app.viewmodel.ServiceViewModel =
      app.viewmodel.ServiceViewModel(scope.a(null, app.api5.ApiHolder::class, null))

  private fun createRepositoryViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): app.viewmodel2.RepositoryViewModel =
      app.viewmodel2.RepositoryViewModel(scope.a(null, app.kyc.api.ApiHolder::class, null))

  private fun createPartnerViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): app.viewmodel.partner.PartnerViewModel =
      app.viewmodel.partner.PartnerViewModel(scope.a(null, app.partner.PartnerRepository::class, null))

  private fun createFriendViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): app.friend3.FriendViewModel =
      app.friend3.FriendViewModel(scope.a(null, app.upload.ImageUploader::class, null))

  private fun createRemoteVoucherViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): app.voucher.viewmodel.VoucherViewModel =
      app.voucher.viewmodel.VoucherViewModel(scope.a(null, app.remote.ApiRepository::class,
      null))

  private fun createBankAuthViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): app.bankauth.BankAuthViewModel =
      app.bankauth.BankAuthViewModel(scope.a(null, app.service.ApiRepository::class, null))

  private fun createServicePartnerViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): app.account.viewmodel.ServicePartnerViewModel =
      app.account.viewmodel.ServicePartnerViewModel(scope.a(null, api.ApiWrapper::class,
      null))

  private fun createRequestViewModel(scope: org.koin.core.scope.Scope, params: iq.a_2): app.viewmodel.request.RequestViewModel =
      app.viewmodel.request.RequestViewModel(scope.a(null,
      app.api.viewmodel.ApiViewModel::class, null))

  /**
   * CoroutineContext.plus merges the element into the accumulated context, and an element with the
   * same key replaces the earlier one. Folding a context through this step therefore rebuilds it.
   */
  private fun appendElement(context: CoroutineContext, element: CoroutineContext.Element):
      CoroutineContext = context.plus(context = element)

  /**
   * Ignores the element and returns the starting flag, so a fold through this step yields its
   * initial value whatever the context holds.
   */
  private fun keepFlag(flag: Boolean, element: CoroutineContext.Element): Boolean = flag

  /**
   * Structural equality via equals; two nulls count as equal.
   */
  private fun areEqual(old: Any?, new: Any?): Boolean = old == new

  /**
   * Adds one per element visited, so a fold starting at 0 returns the number of elements.
   */
  private fun increment(count: Int, element: CoroutineContext.Element): Int = count + 1

  /**
   * Returns the lone e2_2 element itself when exactly one is present, and otherwise a count.
   * Starting from 0, the first e2_2 element yields that element. The next one sees a non-Int,
   * treats it as 1 and yields 2, and a third yields 3. Elements of other types leave the
   * accumulator unchanged, so a context with no e2_2 element returns the start value.
   */
  private fun countElements(countOrElement: Any?, element: CoroutineContext.Element): Any? {
    if (element is e2_2) {
      // A non-Int accumulator means one element is already stored, so it counts as one.
      val inCount = countOrElement as? Int ?: 1
      return if (inCount == 0) element else inCount + 1
    }
    return countOrElement
  }

  /**
   * Keeps the first e2_2 element met and ignores later ones; the result stays null if none match.
   */
  private fun findElement(found: e2_2?, element: CoroutineContext.Element): e2_2? =
      if (found != null) found else element as? e2_2

  /**
   * For each e2_2 element, calls e on it with state.a, stores that result in b and the element in
   * c at slot d, then advances d. Consecutive matches therefore fill consecutive slots, and b and
   * c need room for every match or the write fails. An e2_2 element that is not also a b0_2 fails
   * the cast.
   */
  private fun updateState(state: d0_2, element: CoroutineContext.Element): d0_2 {
    val contextElement = element as? e2_2
    if(contextElement != null) {
      val oldValue = (contextElement as b0_2).e(state.a)
      val index = state.d
      state.b[index] = oldValue
      state.c[index] = contextElement
      state.d = index + 1
    }
    return state
  }

  internal companion object {
    @JvmField
    val voucherViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 0)

    @JvmField
    val apiHolderViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 1)

    @JvmField
    val networkRequestViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 2)

    @JvmField
    val bankLinkViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 3)

    @JvmField
    val authViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 4)

    @JvmField
    val partnerBankViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 5)

    @JvmField
    val insuranceViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 6)

    @JvmField
    val lendingViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 7)

    @JvmField
    val salaryViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 8)

    @JvmField
    val activationLanteTixViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 9)

    @JvmField
    val serviceViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 10)

    @JvmField
    val repositoryViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 11)

    @JvmField
    val partnerViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 12)

    @JvmField
    val friendViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 13)

    @JvmField
    val remoteVoucherViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 14)

    @JvmField
    val bankAuthViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 15)

    @JvmField
    val servicePartnerViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 16)

    @JvmField
    val requestViewModelFactory: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 17)

    /**
     * Fold steps start here. Each field's index must match its branch in invoke, because renaming
     * a field does not change what it does.
     */
    @JvmField
    val appendElementFold: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 18)

    @JvmField
    val keepFlagFold: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 19)

    @JvmField
    val equality: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 20)

    @JvmField
    val incrementFold: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 21)

    @JvmField
    val countElementsFold: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 22)

    @JvmField
    val findElementFold: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 23)

    /**
     * Index 24 reaches updateState only through the else branch of invoke.
     */
    @JvmField
    val updateStateFold: ViewModelFactoryLambda = ViewModelFactoryLambda(caseIndex = 24)
  }
}
