# What every analysis script starts with, sourced from its working folder: text read and written
# as UTF-8, a reader of the program's ;-separated files, and the parameters of params.csv.
# the files are UTF-8: names must not turn into escapes in a locale that is not
if (!l10n_info()[["UTF-8"]]) invisible(Sys.setlocale("LC_CTYPE", "C.UTF-8"))
read <- function(file) read.table(file, header = TRUE, sep = ";", quote = "", comment.char = "",
                                  na.strings = character(0), check.names = FALSE,
                                  stringsAsFactors = FALSE, encoding = "UTF-8")
params <- read("params.csv")
param <- function(name) params$value[params$name == name]
