# First-order sensitivity indices: the share of the variance of a criteria's value that each of its
# basic criteria explains alone, var(E[Y | Xi]) / var(Y), over the combinations MASC evaluated.
# In the folder given as argument, reads params.csv (title, axis) and si-input.csv (a column per
# basic criteria holding its scale position, then the criteria's scale position and value; a row
# per combination), and writes si-indices.csv and si-indices.png.
setwd(commandArgs(trailingOnly = TRUE)[1])
source("common.R")

input <- read("si-input.csv")
# combinations the model does not evaluate are left out
input <- input[!is.na(input[[ncol(input) - 1]]), , drop = FALSE]
y <- input[[ncol(input) - 1]]
variance <- mean((y - mean(y))^2)
index <- sapply(input[seq_len(ncol(input) - 2)], function(x) {
    if (!isTRUE(variance > 0)) return(0)
    sum(tapply(y, x, function(v) length(v) * (mean(v) - mean(y))^2)) / length(y) / variance
})
result <- data.frame(criteria = names(index), index = round(index, 4))
write.table(result, "si-indices.csv", sep = ";", quote = FALSE, row.names = FALSE, fileEncoding = "UTF-8")

png("si-indices.png", width = 640, height = 420, type = "cairo")
par(mar = c(8, 5, 4, 2))
barplot(result$index, names.arg = result$criteria, ylim = c(0, 1), las = 2, col = "steelblue",
        main = param("title"), cex.main = 1, ylab = param("axis"))
invisible(dev.off())
cat(nrow(input), "combinations evaluated\n")
print(result, row.names = FALSE)
