/*
 * What the order use cases answer: PlaceVipOrderUseCase a placed order (its number and the payer's
 * order), an invalid payload or a failure; ConfirmVipOrderUseCase a confirmed order or the stage
 * where confirming stopped.
 */
package o

import unzip.shartine.mobile.core.domain.ConfirmVipOrderUseCase
import unzip.shartine.mobile.core.domain.PlaceVipOrderUseCase

data class SaveOrderSuccess(val orderNo: String, val payload: PayOrder) : PlaceVipOrderUseCase.Result

data object SaveOrderInvalidPayload : PlaceVipOrderUseCase.Result

data class SaveOrderFailure(val errCode: String?, val errMsg: String?) : PlaceVipOrderUseCase.Result

data object ConfirmSuccess : ConfirmVipOrderUseCase.Result

data class ConfirmFailure(val stage: ConfirmVipOrderUseCase.Result.Stage, val err: String?) : ConfirmVipOrderUseCase.Result
